/*
 * Builds the gift-exchange request entirely as a query string. setDomain joins uid, token, gift id
 * and the recipient's name, phone and address onto the path, while setParams returns null.
 * setDomain reads the fields at the moment it is called, so every setter has to run first. An
 * unset String shows up as the text null, and an unset uid as 0.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * 兑换奖品
 */
public class RequestExchangeGifts extends ParentController {
    private int uid;
    private String token;
    private String id;
    private String name;
    private String phone;
    private String address;
    public RequestExchangeGifts(IResultHandler iResultHandler) {
        super(iResultHandler, RequestCode.EXCHANGEGIFTS);
    }

    @Override
    public RequestParams setParams(RequestParams requestParams) {
        return null;
    }

    @Override
    public String setDomain() {
        return "/i/exchange?uid="+uid+"&token="+token+"&id="+id+"&name="+name+"&phone="+phone+"&address="+address;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        try {
            // token, name and address are URL-encoded in UTF-8; for example, a b&c becomes
            // a+b%26c. If encode throws, as it does on null, the exception is swallowed and the
            // field keeps its old value.
            this.token = URLEncoder.encode(token, "utf-8");
        } catch (Exception e) {
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        try {
            this.name = URLEncoder.encode(name, "utf-8");
        } catch (Exception e) {
        }
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        try {
            this.address = URLEncoder.encode(address, "utf-8");
        } catch (Exception e) {
        }
    }
}
