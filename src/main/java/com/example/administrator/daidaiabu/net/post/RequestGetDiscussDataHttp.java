/*
 * Requests one page of a strategy's comments. setDomain puts the strategy id, page number and page
 * size in the query string, and setParams returns null.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

/**
 * 获取攻略的评论（分页）
 */
public class RequestGetDiscussDataHttp extends ParentController {
    private String id;
    private int num;
    private int size;
    public RequestGetDiscussDataHttp(IResultHandler iResultHandler) {
        super(iResultHandler, RequestCode.GET_DISCUSS);
    }

    @Override
    public RequestParams setParams(RequestParams requestParams) {
        return null;
    }

    @Override
    public String setDomain() {
        // id is added without encoding, and if it is never set the query carries id=null.
        return "/strategy/discusses?id="+id+"&num="+num+"&size="+size;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
