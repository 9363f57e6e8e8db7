/*
 * Exercises LoginActivity's three sign-in paths against the test server: SMS code with countdown,
 * password, and third-party accounts registered with UMShareAPI. Each test opens a fresh activity
 * with open(), fills fields with type() and presses buttons with click(). Success is judged by the
 * activity finishing and by the values SpUtils saved. The main looper is advanced by hand to move
 * the countdown, and social accounts are cleared after every test so registrations do not carry
 * over.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.daidaiabu.AppTestBase;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.SpUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 9. 登录：短信验证码登录（倒计时）、密码登录、第三方登录（已绑定的登录，未绑定的去绑定手机号） */
public class LoginActivityTest extends AppTestBase {

    @After
    public void clearSocialAccounts() {
        UMShareAPI.clearAccounts();
    }

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(LoginActivity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Builds a map from alternating keys and values: (a, 1, b, 2) gives {a=1, b=2}. An odd count
     * throws ArrayIndexOutOfBoundsException at kv[i + 1].
     */
    private static Map<String, String> account(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void smsCodeLoginCountsDownAndSavesProfile() {
        String tel = "15300030001";
        LoginActivity a = open();
        TextView getCode = a.findViewById(R.id.get_yzm);
        type(a, R.id.login_phone_edit, tel);
        click(a, R.id.get_yzm);
        // Waits until the server has issued a code and the button shows a countdown, so the 60 s
        // start is checked on a running timer.
        waitFor(() -> server.lastVerCode(tel) != null && getCode.getText().toString().endsWith("秒后获取"));
        assertEquals("60秒后获取", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        // Idling the main looper for 20 s moves the label from 60 to 40.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("40秒后获取", getCode.getText().toString());

        type(a, R.id.login_yzm_edit, server.lastVerCode(tel));
        click(a, R.id.login_btn);
        waitFor(a::isFinishing);
        SpUtils sp = SpUtils.getInstance(context());
        assertEquals(tel, sp.getTel());
        // The expected default nickname is 呆呆 plus the number's last four digits, 0001 here.
        assertEquals("呆呆0001", sp.getNickName());
        assertFalse(sp.getToken().isEmpty());

        // Another 41 seconds run past the remaining 40, so the countdown has ended and the button
        // is clickable again even though the activity is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isClickable());
    }

    /** 密码登录：错密码提示服务器的话并留在本页，对的密码登录 */
    @Test
    public void passwordLoginShowsServerMessageOnWrongPassword() throws Exception {
        String tel = "15300030002";
        String token = loginAs(tel).getToken();
        // The password t3&secret goes out as t3%26secret because a raw & would split the query
        // string.
        call("/i/modifyPwd?uid=" + SpUtils.getInstance(context()).getId() + "&pwd=t3%26secret&token=" + token);
        // Logging out makes the login screen start signed out.
        SpUtils.getInstance(context()).exitAccount();

        LoginActivity a = open();
        click(a, R.id.login_pssword_way);
        assertTrue(a.findViewById(R.id.login_password_edit).isShown());
        assertFalse(a.findViewById(R.id.login_yzm_edit).isShown());
        type(a, R.id.login_phone_edit, tel);
        click(a, R.id.login_btn);
        // The empty-password toast is read with no wait, so it is raised before any request.
        assertEquals("请输入密码！", lastToast());
        type(a, R.id.login_password_edit, "wrong1");
        click(a, R.id.login_btn);
        waitFor(() -> "手机号或密码错误".equals(lastToast()));
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());

        // The spaces around the stored t3&secret are expected to be trimmed before sending.
        type(a, R.id.login_password_edit, " t3&secret ");
        click(a, R.id.login_btn);
        waitFor(a::isFinishing);
        assertFalse(SpUtils.getInstance(context()).getToken().isEmpty());
    }

    /** 号码为空或格式错误只提示，不发验证码、不倒计时；没填验证码也只提示 */
    @Test
    public void badNumberOrMissingCodeOnlyToasts() {
        LoginActivity a = open();
        TextView getCode = a.findViewById(R.id.get_yzm);
        click(a, R.id.get_yzm);
        assertEquals("请输入手机号码！", lastToast());
        type(a, R.id.login_phone_edit, "12300030003");
        click(a, R.id.get_yzm);
        assertEquals("手机号码格式错误！", lastToast());
        click(a, R.id.login_btn);
        // The login button's toasts end in an ASCII ! while the get-code button's toasts end in a
        // full-width ！, and these asserts compare the exact strings.
        assertEquals("手机号码格式错误!", lastToast());
        type(a, R.id.login_phone_edit, "1530003000");
        click(a, R.id.login_btn);
        assertEquals("手机号码格式错误!", lastToast());
        type(a, R.id.login_phone_edit, "");
        click(a, R.id.login_btn);
        assertEquals("请输入手机号码!", lastToast());
        type(a, R.id.login_phone_edit, "15300030003");
        click(a, R.id.login_btn);
        assertEquals("请输入验证码！", lastToast());
        // A condition that is already true serves as a settle step before checking that no
        // countdown started.
        waitFor(() -> true);
        assertEquals("获取验证码", getCode.getText().toString());
        assertNull(server.lastVerCode("12300030003"));
        assertFalse(a.isFinishing());
    }

    /** 第三方登录：已绑定的 QQ、微博直接登录；未绑定的微信提示并带着 uid、昵称、类型去绑定手机号 */
    @Test
    public void socialLoginBoundLogsInUnboundGoesToBindPhone() throws Exception {
        String tel = "15300030004";
        call("/sendVerCode?tel=" + tel);
        // Each regist needs a fresh code, so sendVerCode comes before both. The two calls attach
        // the QQ openid and the Weibo uid used below to the same number.
        call("/regist?tel=" + tel + "&verCode=" + server.lastVerCode(tel) + "&type=2&name=t3qq&id=t3-openid");
        call("/sendVerCode?tel=" + tel);
        call("/regist?tel=" + tel + "&verCode=" + server.lastVerCode(tel) + "&type=3&name=t3wb&id=t3-wbuid");
        UMShareAPI.registerAccount(SHARE_MEDIA.QQ, account("access_token", "qtok", "openid", "t3-openid", "screen_name", "t3qq"));
        // The Weibo account carries its screen name inside a JSON string under result, and the
        // blog name t3wb is expected to be read from there.
        UMShareAPI.registerAccount(SHARE_MEDIA.SINA, account("access_token", "wtok", "uid", "t3-wbuid",
                "result", "{\"screen_name\":\"t3wb\"}"));
        UMShareAPI.registerAccount(SHARE_MEDIA.WEIXIN, account("access_token", "xtok", "unionid", "t3-union", "nickname", "微信呆"));

        LoginActivity a = open();
        click(a, R.id.login_way);
        assertTrue(a.findViewById(R.id.login_threeparties_layout).isShown());
        assertFalse(a.findViewById(R.id.login_phone_layout).isShown());
        assertEquals("使用手机号登录（→_→）", ((TextView) a.findViewById(R.id.login_way)).getText().toString());
        click(a, R.id.login_qq_btn);
        waitFor(a::isFinishing);
        assertEquals(tel, SpUtils.getInstance(context()).getTel());
        assertEquals("t3-openid", SpUtils.getInstance(context()).getQQ());

        LoginActivity b = open();
        click(b, R.id.login_weibo_btn);
        waitFor(b::isFinishing);
        assertEquals("t3wb", SpUtils.getInstance(context()).getBlogName());

        // WeChat's unionid is bound to no number, so this login must hand off to the bind-phone
        // screen with its id, nickname and login type.
        LoginActivity c = open();
        click(c, R.id.weixin_btn);
        waitFor(c::isFinishing);
        assertEquals("请先绑定手机号", lastToast());
        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals(ModifyChangeTelPhoneNumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("type"));
        assertEquals("t3-union", next.getStringExtra("uid"));
        assertEquals("微信呆", next.getStringExtra("name"));
        assertEquals(4, next.getIntExtra("loginType", 0));
    }
}
