/*
 * Response with a list of strategies under map: id, title, description, list icon and collection
 * count. It matches the entries of CollectionStrategyBean except that it has no author and the
 * icon field has a different name.
 */
package com.example.administrator.daidaiabu.model.result;

import java.util.List;

/**
 * 攻略列表（今日推荐、搜索、发现）
 */
public class HomePagerRecommend extends BaseBean {
    private List<HomePagerRecommendMap> map;

    public List<HomePagerRecommendMap> getMap() {
        return map;
    }

    public class HomePagerRecommendMap {
        private String id;
        private String title;
        private String description;//攻略网页地址
        private String listIcon;
        private int collectionCount;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getListIcon() {
            return listIcon;
        }

        public int getCollectionCount() {
            return collectionCount;
        }
    }
}
