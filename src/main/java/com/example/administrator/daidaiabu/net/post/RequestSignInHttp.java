/*
 * Builds the sign-in request path from uid, an int type and an encoded token. The setters fill the
 * fields, and setDomain emits them in a fixed order. setParams returns null.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * Desc   : 签到接口
 */

public class RequestSignInHttp extends ParentController {

    private int uid;
    private String token;
    private int type;

    public RequestSignInHttp(IResultHandler resultHandler) {
        super(resultHandler, RequestCode.SIGN_IN);
    }

    @Override
    public RequestParams setParams(RequestParams params) {
        return null;
    }

    @Override
    public String setDomain() {
        // Unset numeric fields read as 0, and an unset or failed token reads as "null". For uid 5,
        // type 1 and token "a b", the result is "/i/attend?uid=5&type=1&token=a+b".
        return "/i/attend?uid=" + uid + "&type=" + type + "&token=" + token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        try{
            this.token = URLEncoder.encode(token,"utf-8");
        }catch (Exception e){

        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
