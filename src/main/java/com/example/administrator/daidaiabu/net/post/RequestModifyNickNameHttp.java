/*
 * Builds the nickname-change request path from uid, nickname and token. The setters encode the
 * text fields, and setDomain joins them into the query string. setParams returns null.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * Desc   : 修改昵称
 */

public class RequestModifyNickNameHttp extends ParentController {

    private int uid;
    private String nickname;
    private String token;

    public RequestModifyNickNameHttp(IResultHandler callback) {
        super(callback, RequestCode.MODIFY_NICKNAME);
    }
    @Override
    public RequestParams setParams(RequestParams params) {
        return null;
    }

    @Override
    public String setDomain() {
        // Reads the fields at call time, so only setter calls made beforehand appear. An unset uid
        // shows as 0.
        return "/i/modifyNickname?uid=" + uid + "&nickname=" + nickname + "&token=" + token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        // A nickname "a b&c" becomes "a+b%26c", so its '&' cannot start a new parameter. On
        // failure the catch keeps the old value.
        try{
            this.nickname = URLEncoder.encode(nickname,"utf-8");
        }catch (Exception e){

        }
    }

    public void setToken(String token) {
        try{
            this.token = URLEncoder.encode(token,"utf-8");
        }catch (Exception e){

        }
    }
}
