/*
 * Response that lists column entries under map with icon, title, link and raidersId. It differs
 * from HomePageAotuData only by the added title.
 */
package com.example.administrator.daidaiabu.model.result;

import java.util.List;

/**
 * 首页达人专栏
 */
public class HomePagerAllColumnist extends BaseBean {
    private List<HomePagerAllColumnist_Map> map;

    public List<HomePagerAllColumnist_Map> getMap() {
        return map;
    }

    public class HomePagerAllColumnist_Map {
        private String icon;
        private String title;
        private String link;
        private String raidersId;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public String getRaidersId() {
            return raidersId;
        }
    }
}
