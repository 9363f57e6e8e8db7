/*
 * Sends a new password for a user to /i/modifyPwd, with uid, the encoded password and the encoded
 * token all in the query string.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * 修改 密码
 */
public class RequestChangePasswordHttp extends ParentController {
    private int uid;
    private String pwd;
    private String token;
    public RequestChangePasswordHttp(IResultHandler iResultHandler) {
        super(iResultHandler, RequestCode.CHANGE_PASSWORD);
    }

    @Override
    public RequestParams setParams(RequestParams requestParams) {
        return null;
    }

    @Override
    public String setDomain() {
        // For example, uid 3 and pwd "a b&c" give pwd=a+b%26c, so the & cannot split the
        // parameter.
        return"/i/modifyPwd?uid="+uid+"&pwd="+pwd+"&token="+token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setPwd(String pwd) {
        // On any encoding exception, pwd keeps its previous value, which is null if it was never
        // set.
        try {
            this.pwd = URLEncoder.encode(pwd, "utf-8");
        } catch (Exception e) {
        }
    }
    public void setToken(String token) {
        try {
            this.token = URLEncoder.encode(token, "utf-8");
        } catch (Exception e) {
        }
    }
}
