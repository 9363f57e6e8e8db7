/*
 * Response whose data object carries the link of a share image. Gson fills fields by name, so the
 * JSON keys must be data and link.
 */
package com.example.administrator.daidaiabu.model.result;

/**
 * 签到心情的分享图片
 */
public class CalendarShareMessageBean extends BaseBean {
    private CalendarShareMessageBeanData data;

    public CalendarShareMessageBeanData getData() {
        return data;
    }

    public class CalendarShareMessageBeanData {
        private String link;

        public String getLink() {
            return link;
        }
    }
}
