/* 替代 xUtils 2 的 RequestCallBack (stubs/ 中的小型替代实现) */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 请求回调，都在主线程执行
 */
public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    /**
     * This stub's HttpUtils never calls this. xUtils calls it to report upload and download
     * progress.
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public void onCancelled() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
