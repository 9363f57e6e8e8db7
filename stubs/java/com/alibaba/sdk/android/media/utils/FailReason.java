/* 替代阿里百川多媒体的 FailReason (stubs/ 中的小型替代实现) */
package com.alibaba.sdk.android.media.utils;

/**
 * 上传失败的原因
 */
public class FailReason {
    private final int code;
    private final String message;

    public FailReason(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
