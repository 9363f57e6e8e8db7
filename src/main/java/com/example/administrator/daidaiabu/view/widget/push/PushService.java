/*
 * Receiver for the Alibaba push SDK: it overrides four SDK callbacks. Notification events,
 * including open and removal, are only written to the log. A push message's content is logged and
 * then stored through MyApplication.addPushMessage.
 */
package com.example.administrator.daidaiabu.view.widget.push;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.view.MyApplication;

import java.util.Map;

/**
* 阿里推送
* */
public class PushService extends MessageReceiver {

    /**
     * 通知接收，只记录日志
     */
    @Override
    protected void onNotification(Context context, String title, String summary,
                                  Map<String, String> extraMap) {
        // With a null extras map, one fixed line is logged instead of the key–value pairs; the
        // title is logged in either case.
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                LogUtils.erro("@Get diy param : Key=" + entry.getKey() + " , Value="
                        + entry.getValue());
            }
        } else {
            LogUtils.erro("@收到通知 && 自定义消息为空");
        }
        LogUtils.erro("收到一条推送通知 ： " + title);
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // 处理推送消息
        try {
            // Any exception here, from a null message or from addPushMessage, is caught below and
            // logged, so it does not leave the callback.
            LogUtils.erro("收到一条推送消息 ： 标题："+cPushMessage.getTitle()+"内容："+cPushMessage.getContent());
            // Only the content string is stored; the title appears only in the log line above.
            MyApplication.getApplication().addPushMessage(cPushMessage.getContent());
        } catch (Exception e) {
            LogUtils.erro(e.toString());
        }
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        LogUtils.erro("onNotificationOpened ： "+" : "+title+" : "+summary+" : "+extraMap);
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        LogUtils.erro("onNotificationRemoved ： "+messageId);
    }
}
