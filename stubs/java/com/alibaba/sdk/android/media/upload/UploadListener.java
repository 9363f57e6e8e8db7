/* 替代阿里百川多媒体的 UploadListener (stubs/ 中的小型替代实现) */
package com.alibaba.sdk.android.media.upload;

import com.alibaba.sdk.android.media.utils.FailReason;

/**
 * 上传过程的回调
 */
public interface UploadListener {
    void onUploading(UploadTask task);

    void onUploadFailed(UploadTask task, FailReason reason);

    void onUploadComplete(UploadTask task);

    void onUploadCancelled(UploadTask task);
}
