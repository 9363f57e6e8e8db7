/*
 * Builds the login request as a query string of id, type, name and password. The caller's
 * RequestCode is passed to ParentController unchanged, so the same URL serves whichever mode the
 * caller names.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * 登录（密码、验证码、第三方），requestCode区分登录方式
 */
public class RequestLoginHttp extends ParentController {
    private String id;
    private String type;
    private String name;
    private String password;
    public RequestLoginHttp(IResultHandler iResultHandler, RequestCode requestCode) {
        super(iResultHandler, requestCode);
    }

    @Override
    public RequestParams setParams(RequestParams requestParams) {
        return null;
    }

    @Override
    public String setDomain() {
        // The fields are read when setDomain runs, so all four setters have to come first. Unset
        // fields appear as the text null.
        return "/login?id="+id+"&type="+type+"&name="+name+"&password="+password;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        try {
            // name and password are URL-encoded in UTF-8, while id and type are not. If encoding
            // throws, the field stays null or keeps its previous value.
            this.name = URLEncoder.encode(name, "utf-8");
        } catch (Exception e) {
        }
    }

    public void setPassword(String password) {
        try {
            this.password = URLEncoder.encode(password, "utf-8");
        } catch (Exception e) {
        }
    }
}
