/*
 * Builds the request path for changing a user's avatar from uid, icon and token. The values are
 * set one by one and read only when setDomain concatenates them. setParams returns null, so
 * nothing travels outside the query string.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * Desc   : 修改头像
 */

public class RequestModifyIconHttp extends ParentController {

    private int uid;
    private String icon;
    private String token;

    public RequestModifyIconHttp(IResultHandler callback) {
        super(callback, RequestCode.MODIFY_ICON);
    }

    @Override
    public RequestParams setParams(RequestParams params) {
        return null;
    }

    @Override
    public String setDomain() {
        // icon and token were URL-encoded in their setters.
        return "/i/modifyIcon?uid=" + uid + "&icon=" + icon + "&token=" + token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setIcon(String icon) {
        // Encoding matters for a URL-like icon value, because '/' becomes %2F and '?' becomes %3F
        // and cannot split the query. A null icon throws inside encode, and the catch leaves the
        // field null, which setDomain prints as "null".
        try{
            this.icon = URLEncoder.encode(icon,"utf-8");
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
