/*
 * Sends a comment on a strategy to /strategy/i/discuss, with uid, strategy id, the encoded comment
 * text and the encoded token carried in the query string rather than a body.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * 提交评论
 */
public class RequestDisCussHttp extends ParentController{

    private int uid;
    private String id;
    private String content;
    private String token;
    public RequestDisCussHttp(IResultHandler iResultHandler) {
        super(iResultHandler, RequestCode.DISCUSS);
    }

    @Override
    public RequestParams setParams(RequestParams requestParams) {
        return null;
    }

    @Override
    public String setDomain() {
        // Because content is encoded, text such as "hi & bye" arrives as content=hi+%26+bye
        // instead of splitting into a new parameter.
        return "/strategy/i/discuss?uid="+uid+"&id="+id+"&content="+content+"&token="+token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setId(String id) {
        // id is inserted as given.
        this.id = id;
    }

    public void setContent(String content) {
        // If encoding throws, content stays as it was, which is null on the first call.
        try {
            this.content = URLEncoder.encode(content, "utf-8");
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
