/* 替代友盟的 UMShareAPI 第三方登录：只用测试登记的账号回答 (stubs/ 中的替代实现) */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * 授权和取用户信息都在主线程回调：登记过账号的平台回 onComplete（交出登记的数据），否则回 onError
 */
public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private static final Map<SHARE_MEDIA, Map<String, String>> ACCOUNTS = new EnumMap<>(SHARE_MEDIA.class);
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * 测试用：登记某平台的账号数据，如 access_token、uid、unionid、nickname、openid、screen_name、result
     */
    public static void registerAccount(SHARE_MEDIA platform, Map<String, String> data) {
        ACCOUNTS.put(platform, new HashMap<>(data));
    }

    /**
     * 测试用：清掉全部登记的账号
     */
    public static void clearAccounts() {
        ACCOUNTS.clear();
    }

    /**
     * The activity is ignored and no platform app or login page opens: the answer comes only from
     * accounts given to registerAccount, unlike the Umeng SDK, which authorizes through the
     * platform itself.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    /**
     * 这里不会跳到别的应用，没有结果要处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Map<String, String> account = ACCOUNTS.get(platform);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account != null) {
                listener.onComplete(platform, action, new HashMap<>(account));
            } else {
                listener.onError(platform, action, new Throwable("no " + platform + " account available"));
            }
        });
    }
}
