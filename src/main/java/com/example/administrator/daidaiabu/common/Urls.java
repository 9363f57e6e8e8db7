package com.example.administrator.daidaiabu.common;

/**
 * 函数功能说明:请求地址
 */
public class Urls {
    // 服务器访问接口地址，由系统属性 daidaiabu.base_url 设置
    public static final String BASE_URL = System.getProperty("daidaiabu.base_url", "http://api.sample.example");

}
