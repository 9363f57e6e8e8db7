/*
 * Parses a JSON string into an instance of the given class, using a new Gson for each call.
 */
package com.example.administrator.daidaiabu.common;

import com.google.gson.Gson;

/**
 * json解析工具类
 */
public class GsonUtils {

    // json转对象
    public static <T> T jsonToBean(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
