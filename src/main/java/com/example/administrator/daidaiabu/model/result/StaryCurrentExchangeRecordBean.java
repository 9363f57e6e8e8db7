/*
 * Response that lists exchange orders under map. Each order has an id, a time, the recipient's
 * name, phone and address, and its own list of DBProducts. Each DBProducts entry is a gift in the
 * order, with icon, name, coin and count. Both item types are inner classes of this bean.
 */
package com.example.administrator.daidaiabu.model.result;

import java.util.List;

/**
 * 呆币兑换记录（订单）
 */
public class StaryCurrentExchangeRecordBean extends BaseBean {
    private List<StaryCurrentExchangeRecordBeanMap> map;

    public List<StaryCurrentExchangeRecordBeanMap> getMap() {
        return map;
    }

    public class StaryCurrentExchangeRecordBeanMap {
        private String id;
        private String createTime;
        private String name;
        private String phone;
        private String address;
        /**
         * Read from the JSON key dBProducts. The getter is getdBProducts, which keeps the field's
         * lower-case first letter.
         */
        private List<DBProducts> dBProducts;

        public String getId() {
            return id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public List<DBProducts> getdBProducts() {
            return dBProducts;
        }
    }

    // 订单里的礼品
    public class DBProducts {
        private String icon;
        private String name;
        private int coin;
        private int count;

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
