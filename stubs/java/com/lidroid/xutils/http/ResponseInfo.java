/* 替代 xUtils 2 的 ResponseInfo (stubs/ 中的小型替代实现) */
package com.lidroid.xutils.http;

/**
 * 请求返回：状态码和内容
 */
public class ResponseInfo<T> {
    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
