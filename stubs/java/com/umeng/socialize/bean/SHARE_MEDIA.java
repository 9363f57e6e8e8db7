/* 替代友盟分享的 SHARE_MEDIA 平台枚举 (stubs/ 中的替代实现) */
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * 第三方平台，带分享面板上显示的名字
 */
public enum SHARE_MEDIA {
    /**
     * Only five platforms, far fewer than the Umeng enum lists.
     */
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    QQ("QQ"),
    QZONE("QQ空间"),
    SINA("新浪微博");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(this, showWord);
    }
}
