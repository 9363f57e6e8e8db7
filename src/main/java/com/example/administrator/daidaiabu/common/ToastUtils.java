/*
 * Shows toasts either through a shared instance bound to the first Context given, or through a
 * static call that takes a Context each time.
 */
package com.example.administrator.daidaiabu.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Set by the first getInstance call; contexts passed to getInstance later are not used.
     */
    private Context mContext;
    private static ToastUtils toast;

    public ToastUtils(Context context) {
        mContext = context;
    }

    public static ToastUtils getInstance(Context context) {
        if (toast == null)
            toast = new ToastUtils(context);
        return toast;
    }

    public void show(String text) {
        // LENGTH_SHORT is the default duration.
        show(text, Toast.LENGTH_SHORT);
    }

    public void show(String text, int duration) {
        Toast.makeText(mContext, text, duration).show();
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
