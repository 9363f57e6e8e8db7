/*
 * Builds the path that likes a strategy entry, from userId, id and token. The setters fill the
 * fields, and setDomain concatenates them in a fixed order. The token alone is URL-encoded, and
 * setParams returns null.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * Desc   : 点赞
 */

public class RequestThumbUp extends ParentController {

    private int userId;
    private String id;
    private String token;

    public RequestThumbUp(IResultHandler callback) {
        super(callback, RequestCode.THUMB_UP);
    }

    @Override
    public RequestParams setParams(RequestParams params) {
        return null;
    }

    @Override
    public String setDomain() {
        // For userId 3, id "x9" and token "t/1", the result is
        // "/strategy/i/praiseRaiders?userId=3&id=x9&token=t%2F1".
        return "/strategy/i/praiseRaiders?userId=" + userId + "&id=" + id + "&token=" + token;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        try{
            this.token = URLEncoder.encode(token,"utf-8");
        }catch (Exception e){

        }
    }
}
