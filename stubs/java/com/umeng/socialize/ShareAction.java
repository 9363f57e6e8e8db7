/* 替代友盟的 ShareAction 分享：只记下最后一次分享的内容 (stubs/ 中的替代实现) */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * open() 弹出平台列表，点选后交给 ShareBoardlistener；share() 记下内容并回调 onResult
 */
public class ShareAction {
    private static ShareAction sLastShare;

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private UMShareListener callback;
    public SHARE_MEDIA platform;
    public String title;
    public String text;
    public UMImage media;
    public String targetUrl;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * 测试用：最后一次 share() 的内容，没有时为 null
     */
    public static ShareAction getLastShare() {
        return sLastShare;
    }

    /**
     * 测试用：清掉记下的分享
     */
    public static void clearLastShare() {
        sLastShare = null;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    /**
     * 分享面板
     */
    public void open() {
        final SnsPlatform[] platforms = new SnsPlatform[displayList.length];
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            platforms[i] = displayList[i].toSnsPlatform();
            names[i] = platforms[i].mShowWord;
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) ->
                        boardListener.onclick(platforms[which], platforms[which].mPlatform))
                .show();
    }

    /**
     * Unlike UMeng, nothing reaches a platform here: onResult fires at once, and onError or
     * onCancel never do.
     */
    public void share() {
        sLastShare = this;
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}
