package com.example.administrator.daidaiabu.common;

/**
 * 函数功能说明:请求地址
 */
public class Urls {
    // 服务器访问接口地址
    public static final String BASE_URL = "http://api.example";

}
