/* 替代阿里百川多媒体的 MediaService 上传：把文件复制到本地目录 (stubs/ 中的小型替代实现) */
package com.alibaba.sdk.android.media;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传就是复制到 <存放目录>/<bucket>/<dir>/<aliases>；存放目录取系统属性 daidaiabu.media_dir，
 * 默认 <java.io.tmpdir>/media。复制很快，upload() 返回前就已回调完成或失败。
 */
public class MediaService {
    public static final int FAIL_CODE = -1;

    // 还没结束的上传，只在回调 onUploading 期间或被暂停时存在
    private final Map<String, UploadTask> mRunning = new HashMap<>();
    private int mNextId;

    public static File getRootDir() {
        return new File(System.getProperty("daidaiabu.media_dir",
                new File(System.getProperty("java.io.tmpdir"), "media").getPath()));
    }

    /**
     * @return 任务 id
     */
    public String upload(File file, String bucket, UploadOptions options, UploadListener listener) {
        String id = "upload-" + (++mNextId);
        File target = new File(getRootDir(), bucket + File.separator + options.dir + File.separator + options.aliases);
        UploadTask task = new UploadTask(id, file, target, listener);
        mRunning.put(id, task);
        listener.onUploading(task);
        if (!task.paused) {
            finish(task);
        }
        return id;
    }

    /**
     * 只对还没结束的上传有效
     */
    public void pauseUpload(String id) {
        UploadTask task = mRunning.get(id);
        if (task != null) {
            task.paused = true;
        }
    }

    public void resumeUpload(String id, UploadListener listener) {
        UploadTask task = mRunning.get(id);
        if (task != null && task.paused) {
            task.paused = false;
            task.listener = listener;
            finish(task);
        }
    }

    public void cancelUpload(String id) {
        UploadTask task = mRunning.remove(id);
        if (task != null) {
            task.listener.onUploadCancelled(task);
        }
    }

    private void finish(UploadTask task) {
        if (mRunning.remove(task.id) == null) {
            // 回调里已被取消
            return;
        }
        try {
            task.target.getParentFile().mkdirs();
            Files.copy(task.file.toPath(), task.target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            task.current = task.getTotal();
            task.result = new UploadTask.Result("file:" + task.target.getAbsolutePath(), task.target.lastModified());
            task.listener.onUploadComplete(task);
        } catch (IOException e) {
            task.listener.onUploadFailed(task, new FailReason(FAIL_CODE, e.toString()));
        }
    }
}
