/*
 * Adds one strategy to a user's collection through /strategy/i/collectRaiders, using the same
 * userId, id and token query fields as the cancel request.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * 收藏 某一条攻略
 */
public class RequestCollectRaiders extends ParentController{
    private int userId;
    private String id;
    private String token;
    public RequestCollectRaiders(IResultHandler iResultHandler) {
        super(iResultHandler, RequestCode.COLLECT_RAIDERS);
    }

    @Override
    public RequestParams setParams(RequestParams requestParams) {
        return null;
    }

    @Override
    public String setDomain() {
        // With userId 12, id "40" and token "a/b", the query becomes userId=12&id=40&token=a%2Fb.
        return "/strategy/i/collectRaiders?userId="+userId+"&id="+id+"&token="+token;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setId(String id) {
        // id is inserted unencoded.
        this.id = id;
    }

    public void setToken(String token) {
        try {
            this.token = URLEncoder.encode(token, "utf-8");
        } catch (Exception e) {
        }
    }
}
