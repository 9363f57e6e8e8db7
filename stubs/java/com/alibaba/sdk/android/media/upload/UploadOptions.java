/* 替代阿里百川多媒体的 UploadOptions (stubs/ 中的小型替代实现) */
package com.alibaba.sdk.android.media.upload;

/**
 * 上传位置：目录和文件名
 */
public class UploadOptions {
    public final String dir;
    public final String aliases;

    private UploadOptions(Builder builder) {
        dir = builder.dir;
        aliases = builder.aliases;
    }

    public static class Builder {
        private String dir;
        private String aliases;

        public Builder dir(String dir) {
            this.dir = dir;
            return this;
        }

        public Builder aliases(String aliases) {
            this.aliases = aliases;
            return this;
        }

        public UploadOptions build() {
            return new UploadOptions(this);
        }
    }
}
