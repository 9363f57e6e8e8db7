/*
 * Tests for the password page: the confirm button is enabled only when both fields pass
 * validation, and a password set here then works for password login on the server. enter fills
 * both fields. background reports which drawable resource the button background was created from,
 * which shows whether the button looks enabled or greyed out.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.example.administrator.daidaiabu.AppTestBase;
import com.example.administrator.daidaiabu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 14. 设置密码：两次输入一致且够长才能确定，设好后可用密码登录 */
public class PasswordOperationActivityTest extends AppTestBase {

    private static void enter(PasswordOperationActivity a, String one, String two) {
        ((EditText) a.findViewById(R.id.password_operation_activity_password_one)).setText(one);
        ((EditText) a.findViewById(R.id.password_operation_activity_password_two)).setText(two);
    }

    /**
     * getCreatedFromResId returns the resource id the drawable was inflated from, so it can be
     * compared with the click or unclick drawable.
     */
    private static int background(Button b) {
        return shadowOf(b.getBackground()).getCreatedFromResId();
    }

    @Test
    public void setsPasswordFromMyInformationThenPasswordLoginWorks() throws Exception {
        String tel = "15300030301";
        loginAs(tel);
        MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        info.findViewById(R.id.setting_independent_password_layout).performClick();
        Intent started = shadowOf(info).getNextStartedActivity();

        // Built from the intent the profile page started, so it receives the same extras as in the
        // app.
        PasswordOperationActivity a = Robolectric.buildActivity(PasswordOperationActivity.class, started).setup().get();
        Button determine = a.findViewById(R.id.password_operation_activity_determine_btn);
        enter(a, "ab&cd1234", "ab&cd1234");
        assertTrue(determine.isEnabled());
        determine.performClick();
        waitFor(a::isFinishing);
        // The password contains "&", so it is sent URL-encoded as "ab%26cd1234". type=0 logs in
        // with the password, unlike the type=1 login with a verification code.
        assertTrue(call("/login?id=" + tel + "&type=0&name=&password=ab%26cd1234").contains("\"result\":true"));
    }

    /** 校验顺序：密码空、确认空、密码不足 6 位、确认不足 6 位、两次不一致，都让确定键不可点（灰底） */
    @Test
    public void validatorRulesDriveTheDetermineButton() {
        PasswordOperationActivity a = Robolectric.buildActivity(PasswordOperationActivity.class).setup().get();
        Button determine = a.findViewById(R.id.password_operation_activity_determine_btn);
        String[][] refused = {{"", "abcdef"}, {"abcdef", ""}, {"abcde", "abcdef"}, {"abcdef", "abcde"}, {"abcdef", "abcdeg"}};
        for (String[] pair : refused) {
            // Each case first restores a valid pair and checks that the button is enabled. This
            // way the refusal comes only from that case's pair, whose "one/two" text labels the
            // failing assertion.
            enter(a, "abcdef", "abcdef");
            assertTrue(determine.isEnabled());
            assertEquals(R.drawable.passwordoperation_activity_determine_click, background(determine));
            enter(a, pair[0], pair[1]);
            assertEquals(pair[0] + "/" + pair[1], false, determine.isEnabled());
            assertEquals(R.drawable.passwordoperation_activity_determine_unclick, background(determine));
        }
    }
}
