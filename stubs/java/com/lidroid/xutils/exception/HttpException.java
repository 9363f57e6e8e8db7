/* 替代 xUtils 2 的 HttpException (stubs/ 中的小型替代实现) */
package com.lidroid.xutils.exception;

/**
 * 请求失败的异常
 */
public class HttpException extends Exception {

    public HttpException(Throwable cause) {
        super(cause);
    }
}
