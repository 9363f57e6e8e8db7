/*
 * Puts a drawable resource at the left side of a TextView.
 */
package com.example.administrator.daidaiabu.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * 控件工具类
 */
public class ViewUtils {

    // 设置TextView左边的图片
    public static void switchDrawToLeft(Context context, int drawableId, TextView textView) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        // setCompoundDrawables uses the drawable's bounds, so without this step the drawable would
        // have zero size. Its minimum size is used as the size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
