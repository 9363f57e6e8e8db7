/* 替代阿里推送的 MessageReceiver：把一条广播转成消息/通知回调 (stubs/ 中的替代实现) */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 广播 ACTION_RECEIVE，附加 EXTRA_TYPE 决定回调：
 * message → onMessage(title, content)；notification → onNotification(title, summary, extraMap)；
 * opened → onNotificationOpened(title, summary, extraMap)；removed → onNotificationRemoved(messageId)。
 * extraMap 是 JSON 对象字符串。
 */
public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_MAP = "extraMap";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_OPENED = "opened";
    public static final String TYPE_REMOVED = "removed";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (TYPE_MESSAGE.equals(type)) {
            CPushMessage message = new CPushMessage();
            message.setTitle(title);
            message.setContent(intent.getStringExtra(EXTRA_CONTENT));
            onMessage(context, message);
        } else if (TYPE_NOTIFICATION.equals(type)) {
            onNotification(context, title, intent.getStringExtra(EXTRA_SUMMARY),
                    toMap(intent.getStringExtra(EXTRA_MAP)));
        } else if (TYPE_OPENED.equals(type)) {
            onNotificationOpened(context, title, intent.getStringExtra(EXTRA_SUMMARY),
                    intent.getStringExtra(EXTRA_MAP));
        } else if (TYPE_REMOVED.equals(type)) {
            onNotificationRemoved(context, intent.getStringExtra(EXTRA_MESSAGE_ID));
        }
    }

    /**
     * JSON 对象转成 Map，没有或不是 JSON 时为 null
     */
    private static Map<String, String> toMap(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    protected abstract void onNotification(Context context, String title, String summary,
                                           Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage cPushMessage);

    public abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    public abstract void onNotificationRemoved(Context context, String messageId);
}
