/*
 * Checks the invite-friend screen: the current user submits another user's code, and the server
 * must record it as their guide. A second submission and a blank one are refused, and the screen
 * stays open.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.widget.EditText;

import com.example.administrator.daidaiabu.AppTestBase;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.model.result.LoginResultMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 20. 邀请好友：显示自己的邀请码，填写好友的邀请码，第二次填写被拒 */
public class InvitationFriendsActivityTest extends AppTestBase {

    /**
     * Opens a fresh activity, types the code and clicks submit, returning at once so each caller
     * chooses what to wait for.
     */
    private static InvitationFriendsActivity submit(String code) {
        InvitationFriendsActivity activity = Robolectric.buildActivity(InvitationFriendsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.invitation_friends_activity_edit)).setText(code);
        activity.findViewById(R.id.invitation_friends_activity_submit).performClick();
        return activity;
    }

    @Test
    public void showsOwnCodeAcceptsFriendsCodeOnce() throws Exception {
        LoginResultMessage.LoginResultMessageData friend = loginAs("13940000021");
        // me logs in last, and the assertions expect the screen to act for this account.
        LoginResultMessage.LoginResultMessageData me = loginAs("13940000022");

        InvitationFriendsActivity first = submit(friend.getMyGuide());
        assertTrue(shows(first.findViewById(R.id.invitation_friends_activity_mycode), me.getMyGuide()));
        waitFor(first::isFinishing);
        assertEquals("操作成功", lastToast());
        // The server profile of me must now hold the friend's code in its guide field, checked as
        // a JSON substring.
        assertTrue(call("/i/myInfor?uid=" + me.getId() + "&token=" + me.getToken() + "&type=0")
                .contains("\"guide\":\"" + friend.getMyGuide() + "\""));

        // 第二次：服务器拒绝，提示它的话，留在本页
        InvitationFriendsActivity second = submit("100001");
        waitFor(() -> "已经填写过邀请码了".equals(lastToast()));
        assertFalse(second.isFinishing());
    }

    @Test
    public void emptyCodeAsksForOne() throws Exception {
        loginAs("13940000023");
        // A lone space must count as empty, so input is expected to be trimmed before the check.
        InvitationFriendsActivity activity = submit(" ");
        assertEquals("请输入好友的邀请码！", lastToast());
        assertFalse(activity.isFinishing());
    }
}
