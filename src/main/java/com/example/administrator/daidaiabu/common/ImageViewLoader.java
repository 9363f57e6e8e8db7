/*
 * Shows the image at url in imageView through afinal's FinalBitmap, which is created from the
 * context on each call.
 */
package com.example.administrator.daidaiabu.common;

import android.content.Context;
import android.widget.ImageView;

import net.tsz.afinal.FinalBitmap;

/**
 * 图片加载
 */
public class ImageViewLoader {

    public static void disPlay(Context context, ImageView imageView, String url) {
        FinalBitmap.create(context).display(imageView, url);
    }
}
