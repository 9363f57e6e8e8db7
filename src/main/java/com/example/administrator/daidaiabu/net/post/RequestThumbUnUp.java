/*
 * Builds the path that removes a like from a strategy entry, from userId, id and token. The path
 * matches the like request apart from the endpoint. Only the token is encoded, and setParams
 * returns null.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * Desc   : 取消点赞
 */

public class RequestThumbUnUp extends ParentController {

    private int userId;
    private String id;
    private String token;

    public RequestThumbUnUp(IResultHandler callback) {
        super(callback, RequestCode.THUMB_UNUP);
    }

    @Override
    public RequestParams setParams(RequestParams params) {
        return null;
    }

    @Override
    public String setDomain() {
        // The user parameter here is named userId, not uid. An unset id prints "null" and an unset
        // userId prints 0.
        return "/strategy/i/canclePraiseRaiders?userId=" + userId + "&id=" + id + "&token=" + token;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Stored raw, so it is appended unencoded.
     */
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
