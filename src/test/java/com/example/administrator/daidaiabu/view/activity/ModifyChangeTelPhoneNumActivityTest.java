/*
 * Tests the phone-number screen in its two modes: binding a number after an unbound WeChat login,
 * and changing the number from MyInformationActivity through a for-result start.
 * enterNumberAndCode types the number, requests a code, waits for a new one and types it. title
 * reads the mode header, and background identifies the button's drawable. The third test covers
 * the determine button's enable rules and server refusals.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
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
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 10. 绑定手机号（第三方登录未绑定时）和更换手机号（个人信息页），都用短信验证码 */
public class ModifyChangeTelPhoneNumActivityTest extends AppTestBase {

    @After
    public void clearSocialAccounts() {
        UMShareAPI.clearAccounts();
    }

    private static ModifyChangeTelPhoneNumActivity open(Intent intent) {
        return Robolectric.buildActivity(ModifyChangeTelPhoneNumActivity.class, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** 填号码、取验证码、填上收到的验证码 */
    private static void enterNumberAndCode(ModifyChangeTelPhoneNumActivity a, String tel) {
        // The previous code, possibly null, is kept so the wait below accepts only a newly issued
        // code for this number.
        String before = server.lastVerCode(tel);
        type(a, R.id.modify_changetel_phonenum_activity_phone_edit, tel);
        // A clickable get-code button means no countdown is running; buttonStateAndRefusals relies
        // on this by idling past the 60 s countdown before its second number.
        assertTrue(a.findViewById(R.id.modify_changetel_phonenum_activity_get_yzm).isClickable());
        a.findViewById(R.id.modify_changetel_phonenum_activity_get_yzm).performClick();
        waitFor(() -> server.lastVerCode(tel) != null && !server.lastVerCode(tel).equals(before));
        type(a, R.id.modify_changetel_phonenum_activity_yzm_edit, server.lastVerCode(tel));
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.modify_changetel_phonenum_activity_title)).getText().toString();
    }

    private static int background(Button b) {
        return shadowOf(b.getBackground()).getCreatedFromResId();
    }

    @Test
    public void unboundWechatBindsPhoneThenLogsIn() {
        String tel = "15300030101";
        Map<String, String> wx = new HashMap<>();
        wx.put("access_token", "xtok");
        wx.put("unionid", "t3-union-bind");
        wx.put("nickname", "绑定呆");
        UMShareAPI.registerAccount(SHARE_MEDIA.WEIXIN, wx);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.weixin_btn).performClick();
        waitFor(login::isFinishing);

        // The Intent that LoginActivity started carries the WeChat id, nickname and type, and
        // opens bind mode, as the title shows.
        ModifyChangeTelPhoneNumActivity a = open(shadowOf(login).getNextStartedActivity());
        assertEquals("绑定手机号码", title(a));
        enterNumberAndCode(a, tel);
        a.findViewById(R.id.modify_changetel_phonenum_activity_determine_btn).performClick();
        waitFor(a::isFinishing);
        SpUtils sp = SpUtils.getInstance(context());
        assertEquals(tel, sp.getTel());
        assertEquals("t3-union-bind", sp.getWechat());
        assertEquals("绑定呆", sp.getWechatName());

        // After logging out, the same WeChat account is now bound, so a second login must finish
        // and save a token.
        sp.exitAccount();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.weixin_btn).performClick();
        waitFor(again::isFinishing);
        assertFalse(sp.getToken().isEmpty());
    }

    @Test
    public void changesNumberFromMyInformation() throws Exception {
        String oldTel = "15300030102", newTel = "15300030103";
        String token = loginAs(oldTel).getToken();
        MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        info.findViewById(R.id.tel_phone_layout).performClick();
        // The for-result record is kept so its Intent can open the screen and later route the
        // result back.
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();

        ModifyChangeTelPhoneNumActivity a = open(started.intent);
        assertEquals("修改手机号码", title(a));
        Button determine = a.findViewById(R.id.modify_changetel_phonenum_activity_determine_btn);
        // The button is disabled until both the number and the code are filled.
        assertFalse(determine.isEnabled());
        enterNumberAndCode(a, newTel);
        assertTrue(determine.isEnabled());
        assertEquals(R.drawable.passwordoperation_activity_determine_click, background(determine));
        determine.performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(newTel, SpUtils.getInstance(context()).getTel());
        // The old token still reads the profile, which must now list the new number.
        assertTrue(call("/i/myInfor?uid=" + SpUtils.getInstance(context()).getId() + "&type=0&token=" + token)
                .contains("\"tel\":\"" + newTel + "\""));

        // Delivering the result to MyInformationActivity must update its number label.
        shadowOf(info).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        assertEquals(newTel, ((TextView) info.findViewById(R.id.tel_phone_text)).getText().toString());
    }

    /** 确定键：任一框空则不可点，号码格式错保持原状；错验证码、别人的号码提示服务器的话并留在本页 */
    @Test
    public void buttonStateAndRefusals() throws Exception {
        loginAs("15300030104");
        // Opened directly with type 1 instead of through MyInformationActivity.
        Intent change = new Intent(context(), ModifyChangeTelPhoneNumActivity.class).putExtra("type", "1");
        ModifyChangeTelPhoneNumActivity a = open(change);
        Button determine = a.findViewById(R.id.modify_changetel_phonenum_activity_determine_btn);
        type(a, R.id.modify_changetel_phonenum_activity_phone_edit, "15300030105");
        // Enabling follows the fields: a valid number with no code stays off, and both filled
        // turns it on. A ten-digit number or an empty code turns it off with the unclick
        // background.
        assertFalse(determine.isEnabled());
        type(a, R.id.modify_changetel_phonenum_activity_yzm_edit, "000000");
        assertTrue(determine.isEnabled());
        type(a, R.id.modify_changetel_phonenum_activity_phone_edit, "1530003010");
        assertFalse(determine.isEnabled());
        type(a, R.id.modify_changetel_phonenum_activity_yzm_edit, "");
        assertFalse(determine.isEnabled());
        assertEquals(R.drawable.passwordoperation_activity_determine_unclick, background(determine));
        a.findViewById(R.id.modify_changetel_phonenum_activity_get_yzm).performClick();
        // Requesting a code with the ten-digit number only shows a toast.
        assertEquals("手机号码格式错误！", lastToast());

        enterNumberAndCode(a, "15300030105");
        type(a, R.id.modify_changetel_phonenum_activity_yzm_edit, "wrong");
        determine.performClick();
        waitFor(() -> "验证码错误".equals(lastToast()));
        // Lets the 60 s countdown from the first request run out, so get-code is clickable for the
        // next number.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        enterNumberAndCode(a, "13800138000");
        determine.performClick();
        // The server is expected to refuse 13800138000 as held by another account; the stored
        // number stays the logged-in one.
        waitFor(() -> "该手机号已被其他账号使用".equals(lastToast()));
        assertFalse(a.isFinishing());
        assertEquals("15300030104", SpUtils.getInstance(context()).getTel());
    }
}
