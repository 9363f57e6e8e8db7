/*
 * Builds the path that asks for a verification code to be sent to a phone number. Only the tel
 * field exists; it is encoded on entry and appended by setDomain.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * Desc   : 发送验证码
 */

public class RequestSendVerCode extends ParentController {

    private String tel;
    public RequestSendVerCode(IResultHandler callback ) {
        super(callback, RequestCode.SENDVERCODE);
    }

    @Override
    public RequestParams setParams(RequestParams params) {
        return null;
    }

    @Override
    public String setDomain() {
        // tel was URL-encoded in its setter, so a leading '+' reaches the server as '+'.
        return "/sendVerCode?tel=" + tel;
    }

    public void setTel(String tel) {
        // If setTel is never called, or encoding fails on null, tel stays null and the path
        // becomes "/sendVerCode?tel=null". A space in "138 0000" is stored as '+'.
        try {
            this.tel = URLEncoder.encode(tel, "utf-8");
        } catch (Exception e) {
        }
    }
}
