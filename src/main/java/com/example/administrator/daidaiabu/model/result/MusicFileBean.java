/*
 * Response whose data object carries a single link string, in the same shape as
 * CalendarShareMessageBean.
 */
package com.example.administrator.daidaiabu.model.result;

/**
 * 首页背景音乐
 */
public class MusicFileBean extends BaseBean {
    private MusicFileBean_Data data;

    public MusicFileBean_Data getData() {
        return data;
    }

    public class MusicFileBean_Data {
        private String link;

        public String getLink() {
            return link;
        }
    }
}
