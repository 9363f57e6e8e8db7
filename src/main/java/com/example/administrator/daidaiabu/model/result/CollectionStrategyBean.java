/*
 * Response that lists the user's collected strategies under map. Each entry gives an id, title,
 * author, description, an icon and a collection count. Gson fills the fields by name, so renaming
 * one breaks the mapping.
 */
package com.example.administrator.daidaiabu.model.result;

import java.util.List;

/**
 * 我收藏的攻略
 */
public class CollectionStrategyBean extends BaseBean {
    private List<CollectionStrategyBeanMap> map;

    public List<CollectionStrategyBeanMap> getMap() {
        return map;
    }

    public class CollectionStrategyBeanMap {
        private String id;
        private String title;
        private String author;
        private String description;//攻略网页地址
        /**
         * The icon here is named collectionIcon, while HomePagerRecommend uses listIcon.
         */
        private String collectionIcon;
        private int collectionCount;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getDescription() {
            return description;
        }

        public String getCollectionIcon() {
            return collectionIcon;
        }

        public int getCollectionCount() {
            return collectionCount;
        }
    }
}
