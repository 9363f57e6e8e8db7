/*
 * Supplies a fixed request path with no query parameters and no body. setParams returns null, and
 * no fields need setting before use.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

/**
 * Desc   : 播放音乐
 */

public class RequestPlayMusic extends ParentController{
    public RequestPlayMusic(IResultHandler callback) {
        super(callback, RequestCode.PLAY_MUSIC);
    }

    @Override
    public RequestParams setParams(RequestParams params) {
        return null;
    }

    @Override
    public String setDomain() {
        // Constant path. Every instance produces the same request, differing only in the callback
        // passed to the constructor.
        return "/main/play";
    }
}
