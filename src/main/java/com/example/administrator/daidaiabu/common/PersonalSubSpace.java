/*
 * Gates navigation on login state, treating a stored user ID of 0 as logged out and opening the
 * login screen instead.
 */
package com.example.administrator.daidaiabu.common;

import android.content.Context;
import android.content.Intent;

import com.example.administrator.daidaiabu.view.activity.LoginActivity;

/**
 * 函数功能说明: 代代部个人空间是登录提交
 */
public class PersonalSubSpace {

    /**
     * Starts the requested Activity when an ID is stored, otherwise the login Activity; after a
     * redirect to login the target is not opened.
     */
    public static void isLogin(Context context, Class<?> cls) {
        int ID = SpUtils.getInstance(context).getId();
        if (ID == 0) {
            Intent intentLogin = new Intent(context, LoginActivity.class);
            context.startActivity(intentLogin);
        } else {

            // 跳转到目标页面
            Intent intentCalendarSignInActivity = new Intent(context, cls);
            context.startActivity(intentCalendarSignInActivity);

        }
    }


    /**
     * Returns true only when an ID is stored; in the false case it also launches the login screen
     * as a side effect.
     */
    public static boolean isLogin(Context mContext) {
        boolean isLogin = false;
        int ID = SpUtils.getInstance(mContext).getId();
        if (ID == 0) {
            Intent intentLogin = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intentLogin);
        } else {
            isLogin = true;

        }
        return isLogin;

    }
}
