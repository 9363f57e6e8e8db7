/* 替代阿里百川多媒体的 UploadTask (stubs/ 中的小型替代实现) */
package com.alibaba.sdk.android.media.upload;

import java.io.File;

/**
 * 一次上传：源文件、存放位置、进度和结果
 */
public class UploadTask {
    public final String id;
    public final File file;
    public final File target;
    public UploadListener listener;
    public boolean paused;
    public long current;
    public Result result;

    public UploadTask(String id, File file, File target, UploadListener listener) {
        this.id = id;
        this.file = file;
        this.target = target;
        this.listener = listener;
    }

    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return file.length();
    }

    /**
     * 上传完成前为 null
     */
    public Result getResult() {
        return result;
    }

    /**
     * 上传结果：文件地址和存放后的修改时间
     */
    public static class Result {
        public final String url;
        public final long fileModified;

        public Result(String url, long fileModified) {
            this.url = url;
            this.fileModified = fileModified;
        }
    }
}
