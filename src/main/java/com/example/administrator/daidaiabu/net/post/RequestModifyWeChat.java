/*
 * Builds the path for updating a user's WeChat contact from uid, wechat, name and token. It works
 * the same way as the QQ request but uses a different endpoint and field name. setParams returns
 * null, and setDomain emits the values in a fixed order.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * Desc   : 修改微信
 */

public class RequestModifyWeChat extends ParentController {

    private int uid;
    private String name;
    private String wechat;
    private String token;

    public RequestModifyWeChat(IResultHandler callback) {
        super(callback, RequestCode.MODIFY_WECHAT);
    }
    @Override
    public RequestParams setParams(RequestParams params) {
        return null;
    }

    @Override
    public String setDomain() {
        // wechat, name and token pass through URLEncoder.
        return "/i/modifyWechat?uid=" + uid + "&wechat=" + wechat + "&name=" + name + "&token=" + token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * A name such as "张三" becomes percent-encoded UTF-8 bytes, three per character. An encoding
     * error or null input is caught silently, and the field stays unchanged.
     */
    public void setName(String name) {
        try{
            this.name = URLEncoder.encode(name,"utf-8");
        }catch (Exception e){

        }
    }

    /**
     * Characters such as '_' and '-' pass through unchanged, while '@' becomes %40. A null value
     * leaves the field null, so setDomain would print "wechat=null".
     */
    public void setWechat(String wechat) {
        try{
            this.wechat = URLEncoder.encode(wechat,"utf-8");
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
