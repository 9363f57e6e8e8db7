/*
 * Robolectric tests of the profile screen. They cover the avatar flow (camera or album, crop,
 * upload), the rows that open the nickname, password and phone pages, binding and unbinding QQ,
 * WeChat and Weibo accounts registered through UMShareAPI, and logout. clearAccounts runs after
 * every test, so registered accounts cannot carry over into the next test. Results are checked on
 * screen and also against the server profile that myInfor reads back; logout is checked through
 * the login kept in SpUtils. The dialog and choosePhoto helpers act on the newest dialog or popup,
 * so each must run right after the click that opens it.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.example.administrator.daidaiabu.AppTestBase;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.AppConfig;
import com.example.administrator.daidaiabu.common.PhotoUtils;
import com.example.administrator.daidaiabu.common.SpUtils;
import com.example.administrator.daidaiabu.model.result.LoginResultMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alibaba.sdk.android.media.MediaService;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 12. 我的信息：拍照裁剪后上传头像，昵称/密码/手机入口，绑定解绑 QQ/微信/微博，退出登录 */
public class MyInformationActivityTest extends AppTestBase {

    @After
    public void clearAccounts() {
        UMShareAPI.clearAccounts();
    }

    /**
     * Requests the profile with type=0 and returns only its data object. Fields such as icon, qq
     * and qqName are compared with the screen.
     */
    private static JsonObject myInfor(LoginResultMessage.LoginResultMessageData user) throws Exception {
        return JsonParser.parseString(call("/i/myInfor?uid=" + user.getId() + "&token=" + user.getToken() + "&type=0"))
                .getAsJsonObject().getAsJsonObject("data");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 点开某一行，在弹出的对话框里点某个按钮 */
    private static void dialog(Activity activity, int row, String content, int button) {
        // The dialog's text is asserted before its button is pressed. If the wrong dialog appears
        // ("bind now" versus "already bound"), the test fails here instead of triggering the other
        // action.
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(content, ((TextView) dialog.findViewById(R.id.tv_operator_content)).getText().toString());
        dialog.findViewById(button).performClick();
    }

    /**
     * Opens the avatar popup, presses the camera or album button in it, and returns the for-result
     * request that press started, or null if none was started.
     */
    private static ShadowActivity.IntentForResult choosePhoto(Activity activity, int button) {
        activity.findViewById(R.id.myinformation_activity_icon).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void uploadsAvatarOpensEntriesAndLogsOut() throws Exception {
        LoginResultMessage.LoginResultMessageData user = loginAs("13940000011");
        MyInformationActivity activity = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        assertEquals("呆呆0011", text(activity, R.id.change_nickname));
        assertEquals("13940000011", text(activity, R.id.tel_phone_text));
        assertEquals("未绑定", text(activity, R.id.qq_num_text));

        // 拍照（相机把照片写到头像路径）→ 裁剪 → 上传，服务器上的头像换成上传的地址
        ShadowActivity.IntentForResult camera = choosePhoto(activity, R.id.select_photos_pupupwindow_takephoto);
        // The camera request uses code 12 and the crop request code 14; receiveResult feeds each
        // result back with the intent that started it.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(12, camera.requestCode);
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        // No camera runs, so the test writes the bytes to the path the camera would use. The
        // capture result then leads the activity to this file.
        Files.write(new File(PhotoUtils.getPhotoFilePath(AppConfig.IMAGEVIEW_PATH)).toPath(), photo);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(14, crop.requestCode);
        // The crop result carries an empty Intent. The file on the media root is then compared
        // with the bytes written above, so the upload must take its content from the photo file.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Upload success shows up as the stored icon URL containing "User_Portrait". The server
        // profile must then hold exactly the same URL.
        waitFor(() -> SpUtils.getInstance(activity).getIcon().contains("User_Portrait"));
        assertEquals(SpUtils.getInstance(activity).getIcon(), myInfor(user).get("icon").getAsString());
        // The uploaded file is expected under the media root at ddup/User_Portrait/icon followed
        // by the user's id.
        assertArrayEquals(photo, Files.readAllBytes(
                new File(MediaService.getRootDir(), "ddup/User_Portrait/icon" + user.getId()).toPath()));

        // 昵称、密码、手机号入口
        activity.findViewById(R.id.modify_nickname_layout).performClick();
        assertEquals(ModifyNickNameActivity.class, shadowOf(shadowOf(activity).getNextStartedActivity()).getIntentClass());
        activity.findViewById(R.id.setting_independent_password_layout).performClick();
        assertEquals(PasswordOperationActivity.class, shadowOf(shadowOf(activity).getNextStartedActivity()).getIntentClass());
        activity.findViewById(R.id.tel_phone_layout).performClick();
        Intent tel = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyChangeTelPhoneNumActivity.class, shadowOf(tel).getIntentClass());
        // The phone page receives type as the string "1", not an int extra.
        assertEquals("1", tel.getStringExtra("type"));

        // 退出登录
        activity.findViewById(R.id.myinformation_activity_exitlogin_btn).performClick();
        // Logout resets the stored id to 0 and the token to an empty string, then finishes the
        // activity.
        assertEquals(0, SpUtils.getInstance(activity).getId());
        assertEquals("", SpUtils.getInstance(activity).getToken());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bindsChangesAndUnbindsEachPlatformAndShowsRefusal() throws Exception {
        LoginResultMessage.LoginResultMessageData user = loginAs("13940000012");
        // Each platform gives its account under a different key: openid for QQ, unionid for
        // WeChat, and for Weibo a JSON string under result whose id and name are used. On the
        // server they land in qq, wechat and blog, with a Name suffix for the display name.
        UMShareAPI.registerAccount(SHARE_MEDIA.QQ, Map.of("openid", "t4-qq-1", "screen_name", "小呆QQ"));
        UMShareAPI.registerAccount(SHARE_MEDIA.WEIXIN, Map.of("unionid", "t4-wx-1", "nickname", "小呆微信"));
        UMShareAPI.registerAccount(SHARE_MEDIA.SINA, Map.of("result", "{\"id\":5012345678,\"name\":\"小呆微博\"}"));
        MyInformationActivity activity = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        int[] rows = {R.id.qq_num_layout, R.id.weixin_num_layout, R.id.weibo_num_layout};
        int[] labels = {R.id.qq_num_text, R.id.weixin_num_text, R.id.weibo_num_text};
        String[] platforms = {"QQ", "微信", "微博"};
        String[] names = {"小呆QQ", "小呆微信", "小呆微博"};
        String[] keys = {"qq", "wechat", "blog"};
        String[] ids = {"t4-qq-1", "t4-wx-1", "5012345678"};
        // rows, labels, platforms, names, keys and ids are parallel arrays indexed by i. label and
        // name are copied to locals because the waitFor lambda needs effectively final values.
        for (int i = 0; i < rows.length; i++) {
            int label = labels[i];
            String name = names[i];
            dialog(activity, rows[i], "现在去绑定" + platforms[i], R.id.btn_operator_ok);
            waitFor(() -> text(activity, label).equals(name));
            assertEquals(ids[i], myInfor(user).get(keys[i]).getAsString());
            assertEquals(name, myInfor(user).get(keys[i] + "Name").getAsString());
        }

        // 已绑定 QQ：更改绑定换成另一个 QQ 账号
        UMShareAPI.registerAccount(SHARE_MEDIA.QQ, Map.of("openid", "t4-qq-2", "screen_name", "大呆QQ"));
        // With a second QQ account registered, confirming on the "already bound" dialog rebinds
        // the row to the new account.
        dialog(activity, R.id.qq_num_layout, "您已绑定QQ", R.id.btn_operator_ok);
        waitFor(() -> text(activity, R.id.qq_num_text).equals("大呆QQ"));
        assertEquals("t4-qq-2", myInfor(user).get("qq").getAsString());

        // 解绑：服务器上的绑定清空，显示未绑定
        for (int i = 0; i < rows.length; i++) {
            int label = labels[i];
            // On the "already bound" dialog, the cancel button means unbind. The server field
            // becomes an empty string and the label reads 未绑定.
            dialog(activity, rows[i], "您已绑定" + platforms[i], R.id.btn_operator_cancel);
            waitFor(() -> text(activity, label).equals("未绑定"));
            assertEquals("", myInfor(user).get(keys[i]).getAsString());
        }

        // 别的用户已绑定这个 QQ：提示服务器的话，仍未绑定
        LoginResultMessage.LoginResultMessageData other = loginAs("13940000013");
        // Binds t4-qq-3 to another user directly on the server, then logs back in as the first
        // user before that user tries to bind the same account.
        call("/i/modifyQQ?uid=" + other.getId() + "&qq=t4-qq-3&name=x&token=" + other.getToken());
        loginAs("13940000012");
        UMShareAPI.registerAccount(SHARE_MEDIA.QQ, Map.of("openid", "t4-qq-3", "screen_name", "别人的QQ"));
        dialog(activity, R.id.qq_num_layout, "现在去绑定QQ", R.id.btn_operator_ok);
        // The toast repeats the server's refusal text, and the QQ label stays unbound.
        waitFor(() -> "该账号已绑定其他用户".equals(lastToast()));
        assertEquals("未绑定", text(activity, R.id.qq_num_text));
    }

    @Test
    public void resultBranches() throws Exception {
        loginAs("13940000014");
        MyInformationActivity activity = Robolectric.buildActivity(MyInformationActivity.class).setup().get();

        // 拍照取消：不裁剪
        ShadowActivity.IntentForResult camera = choosePhoto(activity, R.id.select_photos_pupupwindow_takephoto);
        // A cancelled capture must not start a crop, so no further for-result request exists.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // 相册选图：裁剪选中的那张
        ShadowActivity.IntentForResult album = choosePhoto(activity, R.id.select_photos_pupupwindow_openalbum);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked URI from the album result becomes the crop intent's data, and the crop uses
        // the same code 14 as after the camera.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(picked, crop.intent.getData());
        assertEquals(14, crop.requestCode);

        // 改昵称、改手机号成功返回：显示新存的值
        activity.findViewById(R.id.modify_nickname_layout).performClick();
        Intent nickname = shadowOf(activity).getNextStartedActivity();
        // The new value is stored before the result arrives, and the result intent is null. On
        // RESULT_OK the label must therefore be refreshed from the stored value.
        SpUtils.getInstance(activity).putNickName("新昵称");
        shadowOf(activity).receiveResult(nickname, Activity.RESULT_OK, null);
        assertEquals("新昵称", text(activity, R.id.change_nickname));
        activity.findViewById(R.id.tel_phone_layout).performClick();
        Intent tel = shadowOf(activity).getNextStartedActivity();
        SpUtils.getInstance(activity).putTel("13940000099");
        shadowOf(activity).receiveResult(tel, Activity.RESULT_OK, null);
        assertEquals("13940000099", text(activity, R.id.tel_phone_text));
    }
}
