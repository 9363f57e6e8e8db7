/*
 * Holds the result flag and message shared by every response bean that extends it. It has only
 * getters.
 */
package com.example.administrator.daidaiabu.model.result;

/**
 * 所有返回数据的基类
 */
public class BaseBean {
    private boolean result;
    private String message;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
