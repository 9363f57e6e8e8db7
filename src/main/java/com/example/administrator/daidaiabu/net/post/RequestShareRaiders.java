/*
 * Builds the path for sharing a strategy entry, from an int uid and a string id. Neither value is
 * URL-encoded, and setParams returns null.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

/**
 * Desc   : 分享攻略
 */

public class RequestShareRaiders extends ParentController {

    private int uid;
    private String id;
    public RequestShareRaiders(IResultHandler callback) {
        super(callback, RequestCode.SHARE_RAIDERS);
    }

    @Override
    public RequestParams setParams(RequestParams params) {
        return null;
    }

    @Override
    public String setDomain() {
        // uid prints as a decimal, defaulting to 0. id prints as "null" when unset.
        return "/strategy/shareRaiders?uid=" + uid + "&id=" + id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Kept raw, so the id must not contain '&', '=' or spaces.
     */
    public void setId(String id) {
        this.id = id;
    }
}
