/*
 * Response whose data object describes one strategy: id, title, share icon, the praise, share and
 * discuss counts, and whether the user has collected or praised it.
 */
package com.example.administrator.daidaiabu.model.result;

/**
 * 攻略详细信息
 */
public class StrategyDetailsBean extends BaseBean {
    private StrategyDetailsBeanData data;

    public StrategyDetailsBeanData getData() {
        return data;
    }

    public class StrategyDetailsBeanData {
        private String id;
        private String title;
        private String shareIcon;
        private int praiseCount;
        private int shareCount;
        private int discussCount;
        /**
         * The field names isCollect and isPraise are the JSON keys; their getters are isCollect()
         * and isPraise().
         */
        private boolean isCollect;
        private boolean isPraise;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getShareIcon() {
            return shareIcon;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        /**
         * praiseCount, isCollect and isPraise are the only fields with setters, so the shown state
         * can be changed in place without parsing a new response.
         */
        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public int getDiscussCount() {
            return discussCount;
        }

        public boolean isCollect() {
            return isCollect;
        }

        public void setIsCollect(boolean isCollect) {
            this.isCollect = isCollect;
        }

        public boolean isPraise() {
            return isPraise;
        }

        public void setIsPraise(boolean isPraise) {
            this.isPraise = isPraise;
        }
    }
}
