/*
 * Response that lists gifts under the key data, not the list key map used by the other list
 * responses here. Each gift has an id, icon, name, coin price and remaining count.
 */
package com.example.administrator.daidaiabu.model.result;

import java.util.List;

/**
 * 礼品列表
 */
public class GiftsBean extends BaseBean {
    /**
     * Gson matches the field name, so this field must stay named data for the list to be read.
     */
    private List<GiftsBeanMap> data;

    public List<GiftsBeanMap> getData() {
        return data;
    }

    public class GiftsBeanMap {
        private String id;
        private String icon;
        private String name;
        private int coin;//所需呆币
        private int count;//余量

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public int getCoin() {
            return coin;
        }

        public int getCount() {
            return count;
        }
    }
}
