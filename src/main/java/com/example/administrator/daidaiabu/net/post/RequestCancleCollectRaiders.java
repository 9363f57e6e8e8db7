/*
 * Asks the server to remove one strategy from a user's collection through
 * /strategy/i/cancleCollectRaiders, with userId, id and token in the query.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * 取消 收藏的某一条攻略的请求
 */
public class RequestCancleCollectRaiders extends ParentController{
    /**
     * An int, so an unset userId is sent as 0 rather than null.
     */
    private int userId;
    private String id;
    private String token;
    public RequestCancleCollectRaiders(IResultHandler iResultHandler) {
        super(iResultHandler, RequestCode.CANCLE_COLLECT_RAIDERS);
    }

    @Override
    public RequestParams setParams(RequestParams requestParams) {
        return null;
    }

    @Override
    public String setDomain() {
        return "/strategy/i/cancleCollectRaiders?userId="+userId+"&id="+id+"&token="+token;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setId(String id) {
        // Stored as given, without encoding, unlike token.
        this.id = id;
    }

    public void setToken(String token) {
        try {
            // If encoding throws, token keeps its old value.
            this.token = URLEncoder.encode(token, "utf-8");
        } catch (Exception e) {
        }
    }
}
