/* 替代友盟分享面板的 SnsPlatform (stubs/ 中的替代实现) */
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享面板上的一项
 */
public class SnsPlatform {
    /**
     * Only the platform and its label are kept here; Umeng's SnsPlatform also carries keyword and
     * icon fields.
     */
    public final SHARE_MEDIA mPlatform;
    public final String mShowWord;

    public SnsPlatform(SHARE_MEDIA platform, String showWord) {
        mPlatform = platform;
        mShowWord = showWord;
    }
}
