/*
 * Holds a Weibo user's long id, screen_name and name. It does not extend BaseBean, so no result
 * flag is read.
 */
package com.example.administrator.daidaiabu.model.result;

/**
 * 新浪微博授权返回的用户信息
 */
public class SinaBloagBean {
    private long id;
    private String screen_name;
    private String name;

    public long getId() {
        return id;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public String getName() {
        return name;
    }
}
