/*
 * Searches strategies by keyword. setDomain builds the query from uid, page number, page size and
 * tags, and setParams returns null.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * 按关键字搜索攻略（分页）
 */
public class RequestOtherAllRaiders extends ParentController {
    private int uid;
    private int num;
    private int size;
    private String tags;
    public RequestOtherAllRaiders(IResultHandler iResultHandler) {
        super(iResultHandler, RequestCode.SEARCH_STRATEGY);
    }

    @Override
    public RequestParams setParams(RequestParams requestParams) {
        return null;
    }

    @Override
    public String setDomain() {
        return "/search/raiders?uid="+uid+"&num="+num+"&size="+size+"&tags="+tags;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTags(String tags) {
        try {
            // tags are URL-encoded so that spaces and & cannot split the query; for example, a b&c
            // becomes a+b%26c. If encoding fails, tags keep their previous value.
            this.tags = URLEncoder.encode(tags, "utf-8");
        } catch (Exception e) {
        }
    }
}
