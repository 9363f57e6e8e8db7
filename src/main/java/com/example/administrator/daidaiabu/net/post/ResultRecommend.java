/*
 * Builds the recommendation request path from a single int id. setParams returns null, and the id
 * defaults to 0 if setId is never called.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

/**
 * Desc   : 推荐
 */

public class ResultRecommend extends ParentController {

    private int id;
    public ResultRecommend(IResultHandler resultHandler) {
        super(resultHandler, RequestCode.RECOMMEND);
    }

    @Override
    public RequestParams setParams(RequestParams params) {
        return null;
    }


    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String setDomain() {
        // The int needs no encoding, so id 12 yields "/main/recommend?id=12".
        return "/main/recommend?id=" + id;
    }
}
