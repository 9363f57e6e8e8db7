/*
 * Turns an object into JSON with a new Gson, and reads the app's versionName from the
 * PackageManager.
 */
package com.example.administrator.daidaiabu.common;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;

/**
 * 通用工具类
 */
public class Utils {

    // 对象转json
    public static String bean2Json(Object obj) {
        return new Gson().toJson(obj);
    }

    // 获取版本名称
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
