/*
 * Requests a list from /search/gifts with num and size in the query; no token is sent.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

/**
 * 获取礼品列表
 */
public class RequestGifts extends ParentController {
    private int num;
    private int size;
    public RequestGifts(IResultHandler iResultHandler) {
        super(iResultHandler, RequestCode.GIFTS_LIST);
    }

    @Override
    public RequestParams setParams(RequestParams requestParams) {
        return null;
    }

    @Override
    public String setDomain() {
        // With num 2 and size 20 the path is /search/gifts?num=2&size=20; values never set go out
        // as 0.
        return "/search/gifts?num="+num+"&size="+size;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
