/*
 * Response that lists coin changes under the key map. Each change has a creation time, a
 * description and a signed amount.
 */
package com.example.administrator.daidaiabu.model.result;

import java.util.List;

/**
 * 呆币记录
 */
public class CoinRecordBean extends BaseBean {
    private List<CoinRecordBBeanMap> map;

    public List<CoinRecordBBeanMap> getMap() {
        return map;
    }

    public class CoinRecordBBeanMap {
        /**
         * createTime is kept as the server's string, and no date parsing happens here.
         */
        private String createTime;
        private String description;
        private int changes;//正数为得到，负数为花掉

        public String getCreateTime() {
            return createTime;
        }

        public String getDescription() {
            return description;
        }

        public int getChanges() {
            return changes;
        }
    }
}
