/*
 * Checks nickname editing: MyInformationActivity starts ModifyNickNameActivity for a result with
 * the current name pre-filled. A saved name is trimmed, stored on the server and returned so the
 * info screen updates. A blank name is refused locally.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.daidaiabu.AppTestBase;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.common.SpUtils;
import com.example.administrator.daidaiabu.model.result.LoginResultMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 13. 修改昵称：从个人信息页进入，改好后个人信息页显示新昵称 */
public class ModifyNickNameActivityTest extends AppTestBase {

    @Test
    public void changesNicknameFromMyInformation() throws Exception {
        LoginResultMessage.LoginResultMessageData user = loginAs("15300030201");
        MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        TextView shown = info.findViewById(R.id.change_nickname);
        // The default nickname is 呆呆 plus the last four digits of the number, 0201.
        assertEquals("呆呆0201", shown.getText().toString());
        info.findViewById(R.id.modify_nickname_layout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();

        ModifyNickNameActivity a = Robolectric.buildActivity(ModifyNickNameActivity.class, started.intent).setup().get();
        EditText field = a.findViewById(R.id.modifynickname_activity_nickname);
        assertEquals("呆呆0201", field.getText().toString());
        // The padding and the & are chosen so that the expected Tom&Jerry proves trimming and
        // shows that & survives the request intact.
        field.setText("  Tom&Jerry ");
        a.findViewById(R.id.modifynickname_activity_determine).performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The name is read back from the server's profile through Gson, not from the screen.
        assertEquals("Tom&Jerry", GsonUtils.jsonToBean(call("/i/myInfor?uid=" + user.getId() + "&type=0&token="
                + user.getToken()), LoginResultMessage.class).getData().getNickname());

        // Returning the result intent to the info screen must replace its nickname label.
        shadowOf(info).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        assertEquals("Tom&Jerry", shown.getText().toString());
    }

    /** 只有空格的昵称只提示，不发请求 */
    @Test
    public void blankNicknameOnlyToasts() throws Exception {
        loginAs("15300030202");
        ModifyNickNameActivity a = Robolectric.buildActivity(ModifyNickNameActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.modifynickname_activity_nickname)).setText("   ");
        a.findViewById(R.id.modifynickname_activity_determine).performClick();
        // The toast is read without waiting, so the check happens before any request.
        assertEquals("请输入昵称！", lastToast());
        assertFalse(a.isFinishing());
        // The saved nickname is unchanged, so nothing was stored.
        assertEquals("呆呆0202", SpUtils.getInstance(context()).getNickName());
    }
}
