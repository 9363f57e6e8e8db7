/*
 * Fetches a list of a user's collected strategies from /strategy/i/myRaiders, passing userId, num,
 * size and the encoded token in the query.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * 获取收藏的攻略
 */
public class RequestCollectionStrategyHttp extends ParentController{
    private  int userId;
    /**
     * num and size are ints, so if they are never set they go out as 0.
     */
    private  int num;
    private  int size;
    private String token;
    public RequestCollectionStrategyHttp(IResultHandler iResultHandler) {
        super(iResultHandler, RequestCode.GET_COLLECTION_STRATEGY);
    }
    @Override
    public RequestParams setParams(RequestParams requestParams) {
        return null;
    }

    @Override
    public String setDomain() {

        // With userId 5, num 1 and size 10, the query begins userId=5&num=1&size=10.
        return"/strategy/i/myRaiders?userId="+userId+"&num="+num+"&size="+size+"&token="+token;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setToken(String token) {
        try {
            // If encoding fails, token is left unchanged.
            this.token = URLEncoder.encode(token, "utf-8");
        } catch (Exception e) {
        }
    }
}
