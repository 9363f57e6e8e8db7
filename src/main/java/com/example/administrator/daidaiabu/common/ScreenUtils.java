/*
 * Measures the default display of an Activity once and caches its pixel width and height in a
 * shared instance.
 */
package com.example.administrator.daidaiabu.common;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * 函数功能说明:获取屏幕的尺寸
 */
public class ScreenUtils {
    /**
     * Created on the first getInstance call; later calls return the same sizes whichever Activity
     * is passed, so a later change in orientation is not reflected.
     */
    private static ScreenUtils utils;
    private int mWidth=0;
    private int mHeight=0;

    public ScreenUtils(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        // getMetrics fills dm with the display size in pixels, which the setters copy into the
        // fields.
        display.getMetrics(dm);
        setWidth(dm.widthPixels);
        setHeight(dm.heightPixels);

    }

    public static ScreenUtils getInstance(Activity activity) {
        if (utils == null)
            utils = new ScreenUtils(activity);
        return utils;
    }
    private void setWidth(int width){
        mWidth=width;
    }
    private void setHeight(int height){
        mHeight=height;
    }
    public int getScreenWidth(){
        return mWidth;
    }
    public int getScreenHeight(){
        return mHeight;
    }
}
