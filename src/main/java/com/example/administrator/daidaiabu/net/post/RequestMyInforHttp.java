/*
 * Builds the path that fetches a user's own profile from uid, token and type. Only the token is
 * URL-encoded; type goes in raw. setParams returns null, so all data rides in the query string.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * Desc   : 个人信息
 */

public class RequestMyInforHttp extends ParentController {

    private int uid;
    private String token;
    private String type;

    public RequestMyInforHttp(IResultHandler resultHandler) {
        super(resultHandler, RequestCode.GET_MYINFOR);
    }

    @Override
    public RequestParams setParams(RequestParams params) {
        return null;
    }

    @Override
    public String setDomain() {
        return "/i/myInfor?uid=" + uid + "&token=" + token + "&type=" + type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * A null token makes encode throw. The catch keeps the field null, and the path then ends up
     * with "token=null".
     */
    public void setToken(String token) {
        try{
            this.token = URLEncoder.encode(token,"utf-8");
        }catch (Exception e){

        }
    }

    /**
     * Stored without encoding, so a type holding '&' or spaces would alter the query.
     */
    public void setType(String type) {
        this.type = type;
    }
}
