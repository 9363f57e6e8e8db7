/*
 * Response with a list of entries under map, each holding an id, a name and an icon as strings
 * that are read from JSON field by field.
 */
package com.example.administrator.daidaiabu.model.result;

import java.util.List;

/**
 * 首页分类、分类页栏目和分类
 */
public class HomePagerAllClassificationBean extends BaseBean {
    private List<HomePagerAllClassificationBean_Map> map;

    public List<HomePagerAllClassificationBean_Map> getMap() {
        return map;
    }

    public class HomePagerAllClassificationBean_Map {
        private String id;
        private String name;
        private String icon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
