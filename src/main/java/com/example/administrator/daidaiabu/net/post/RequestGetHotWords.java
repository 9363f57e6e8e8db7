/*
 * Requests the fixed path /search/hotWords; it takes no parameters, so the instance needs no setup
 * before sending.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

public class RequestGetHotWords extends ParentController {
    public RequestGetHotWords(IResultHandler iResultHandler) {
        super(iResultHandler, RequestCode.HOT_WORDS);
    }

    @Override
    public RequestParams setParams(RequestParams requestParams) {
        // Null here means no params object and no Content-type header.
        return null;
    }

    @Override
    public String setDomain() {
        return "/search/hotWords";
    }
}
