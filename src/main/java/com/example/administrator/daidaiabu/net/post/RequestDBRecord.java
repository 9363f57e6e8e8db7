/*
 * Requests a record list from /i/getDBRecord, with uid, num, size and an encoded token in the
 * query string.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * 我的兑宝记录
 */
public class RequestDBRecord extends ParentController{
    private int uid;
    private int num;
    private int size;
    private String token;
    public RequestDBRecord(IResultHandler iResultHandler) {
        super(iResultHandler, RequestCode.GETDBRECORD);
    }

    @Override
    public RequestParams setParams(RequestParams requestParams) {

        return null;
    }

    @Override
    public String setDomain() {
        // With uid 4, num 2 and size 10, the path is /i/getDBRecord?uid=4&num=2&size=10&token=
        // followed by the encoded token.
        return"/i/getDBRecord?uid="+uid+"&num="+num+"&size="+size+"&token="+token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setToken(String token) {
        // If encoding throws, token keeps its previous value.
        try {
            this.token = URLEncoder.encode(token, "utf-8");
        } catch (Exception e) {
        }
    }
}
