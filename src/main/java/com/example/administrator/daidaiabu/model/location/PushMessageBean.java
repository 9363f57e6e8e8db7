/*
 * Holds one push message kept on the device, with the time it arrived. Both are plain strings, and
 * no format is enforced here.
 */
package com.example.administrator.daidaiabu.model.location;

/**
 * 本地保存的推送消息
 */
public class PushMessageBean {
    private String timer;//收到时间
    private String message;

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
