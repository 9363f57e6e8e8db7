/* 替代 xUtils 2 的 RequestParams：请求头、请求体和字符集 (stubs/ 中的小型替代实现) */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数
 */
public class RequestParams {
    private final String charset;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private HttpEntity bodyEntity;

    /**
     * @param charset 读取返回内容用的字符集
     */
    public RequestParams(String charset) {
        this.charset = charset;
    }

    /**
     * 设置请求头，同名的会被替换
     */
    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * 设置请求体
     */
    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public String getCharset() {
        return charset;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public HttpEntity getEntity() {
        return bodyEntity;
    }
}
