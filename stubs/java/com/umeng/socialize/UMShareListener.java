/* 替代友盟的 UMShareListener (stubs/ 中的替代实现) */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享结果的回调
 */
public interface UMShareListener {
    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
