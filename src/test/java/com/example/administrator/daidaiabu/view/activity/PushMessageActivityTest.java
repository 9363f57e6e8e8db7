/*
 * Tests that push broadcasts of the message type appear in the message page list, while the
 * notification, opened and removed types do not. push builds a receive-action broadcast with the
 * same text as title, content and summary plus a one-key JSON map. It sends the broadcast and runs
 * one waitFor pass before the page is built.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.example.administrator.daidaiabu.AppTestBase;
import com.example.administrator.daidaiabu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 21. 推送：收到的推送消息出现在消息页的列表里 */
public class PushMessageActivityTest extends AppTestBase {

    @Test
    public void receivedMessageIsListed() {
        push(MessageReceiver.TYPE_MESSAGE, "今晚八点直播辅食课");
        PushMessageActivity activity = Robolectric.buildActivity(PushMessageActivity.class).setup().get();
        // Each row shows the text after the prefix "呆呆酱：".
        waitFor(() -> shows(activity.findViewById(R.id.pushmessage_activity_list), "呆呆酱：今晚八点直播辅食课"));
    }

    /** 只有消息进列表，通知、打开、删除通知都不进 */
    @Test
    public void onlyMessagesAreListed() {
        for (String type : new String[]{MessageReceiver.TYPE_NOTIFICATION, MessageReceiver.TYPE_OPENED,
                MessageReceiver.TYPE_REMOVED}) {
            push(type, "一条通知");
        }
        push(MessageReceiver.TYPE_MESSAGE, "一条消息");
        PushMessageActivity activity = Robolectric.buildActivity(PushMessageActivity.class).setup().get();
        waitFor(() -> shows(activity.findViewById(R.id.pushmessage_activity_list), "一条消息"));
        assertFalse(shows(activity.findViewById(R.id.pushmessage_activity_list), "一条通知"));
        // A count of 1 shows that the three other broadcast types added no rows.
        assertEquals(1, ((android.widget.ListView) activity.findViewById(R.id.pushmessage_activity_list)).getCount());
    }

    private static void push(String type, String content) {
        Intent intent = new Intent(MessageReceiver.ACTION_RECEIVE);
        intent.putExtra(MessageReceiver.EXTRA_TYPE, type);
        intent.putExtra(MessageReceiver.EXTRA_TITLE, content);
        intent.putExtra(MessageReceiver.EXTRA_CONTENT, content);
        intent.putExtra(MessageReceiver.EXTRA_SUMMARY, content);
        intent.putExtra(MessageReceiver.EXTRA_MAP, "{\"k\":\"" + content + "\"}");
        context().sendBroadcast(intent);
        waitFor(() -> true);
    }
}
