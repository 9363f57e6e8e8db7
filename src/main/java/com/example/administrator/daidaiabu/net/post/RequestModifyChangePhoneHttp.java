/*
 * Builds the request path for changing a phone number from four fields filled by the setters.
 * setParams returns null, so the query string carries every value. The setters must run before
 * setDomain reads the fields; otherwise it appends defaults, uid=0 and the text null.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * Desc   : 修改手机号
 */

public class RequestModifyChangePhoneHttp extends ParentController {

    private int uid;
    private String tel;
    private String verCode;
    private String token;

    public RequestModifyChangePhoneHttp(IResultHandler callback) {
        super(callback, RequestCode.MODIFY_CHANGE_PHONE);
    }


    @Override
    public RequestParams setParams(RequestParams params) {
        return null;
    }

    @Override
    public String setDomain() {
        // tel and token are URL-encoded; verCode is appended exactly as set.
        return "/i/modifyTel?uid=" + uid + "&tel=" + tel + "&verCode=" + verCode + "&token=" + token;
    }


    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setTel(String tel) {
        // URLEncoder turns a space into '+' and '+' into %2B, so "+86 138" is stored as
        // "%2B86+138". If encoding throws, as on a null tel, the catch swallows it and the field
        // keeps its previous value.
        try{
            this.tel = URLEncoder.encode(tel,"utf-8");
        }catch (Exception e){

        }
    }

    /**
     * Unlike tel and token, the code is kept raw, so it must already be URL-safe.
     */
    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public void setToken(String token) {
        try{
            this.token = URLEncoder.encode(token,"utf-8");
        }catch (Exception e){

        }
    }
}
