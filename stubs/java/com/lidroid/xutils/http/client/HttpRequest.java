/* 替代 xUtils 2 的 HttpRequest，只留请求方式 (stubs/ 中的小型替代实现) */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    /**
     * 请求方式
     */
    public enum HttpMethod {
        /**
         * Only GET and POST here; xUtils also has PUT, DELETE and others.
         */
        GET, POST
    }
}
