/* 替代友盟分享的 UMImage (stubs/ 中的替代实现) */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * 分享用的网络图片
 */
public class UMImage {
    private final String url;

    /**
     * The context is ignored and only a URL is kept, whereas Umeng's UMImage also takes files,
     * bitmaps and resources.
     */
    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
