/*
 * Response that lists home carousel slides under map. Each slide has an icon, a link and a
 * raidersId, all strings.
 */
package com.example.administrator.daidaiabu.model.result;

import java.util.List;

/**
 * 首页轮播图
 */
public class HomePageAotuData extends BaseBean {
    private List<HomePageAotuData_Map> map;

    public List<HomePageAotuData_Map> getMap() {
        return map;
    }

    public class HomePageAotuData_Map {
        private String icon;
        private String link;
        private String raidersId;

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public String getRaidersId() {
            return raidersId;
        }
    }
}
