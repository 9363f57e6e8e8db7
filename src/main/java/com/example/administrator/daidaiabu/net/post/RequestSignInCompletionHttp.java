/*
 * Builds the path reporting that a sign-in step is complete, from uid, an int type and an encoded
 * token. Both numbers print as decimals and default to 0 when unset. setParams returns null.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * Desc   : 签到完成
 */

public class RequestSignInCompletionHttp extends ParentController {

    private int uid;
    private String token;
    private int type;

    public RequestSignInCompletionHttp(IResultHandler resultHandler) {
        super(resultHandler, RequestCode.SIGN_IN_COMPLETION);
    }

    @Override
    public RequestParams setParams(RequestParams params) {
        return null;
    }

    @Override
    public String setDomain() {
        // The order here is uid, type, token, fixed regardless of which setter ran first. With uid
        // 7 and type 2, the query starts "uid=7&type=2".
        return "/i/getShareMind?uid=" + uid + "&type=" + type + "&token=" + token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        try{
            this.token = URLEncoder.encode(token,"utf-8");
        }catch (Exception e){

        }
    }

    /**
     * An int needs no encoding, and negative values print with a leading '-'.
     */
    public void setType(int type) {
        this.type = type;
    }
}
