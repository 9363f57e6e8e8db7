/*
 * Sends info, debug and error messages to android.util.Log under one fixed tag, so they can be
 * filtered together.
 */
package com.example.administrator.daidaiabu.common;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {
    private static final String TAG = "daidaiabu";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void erro(String msg) {
        Log.e(TAG, msg);
    }
}
