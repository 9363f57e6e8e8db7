/* 替代阿里推送的 CPushMessage (stubs/ 中的替代实现) */
package com.alibaba.sdk.android.push.notification;

/**
 * 一条推送消息
 */
public class CPushMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
