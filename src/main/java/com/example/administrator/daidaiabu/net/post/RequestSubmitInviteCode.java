/*
 * Builds the path that submits an invite code, carried as the int guide, along with uid and token.
 * Only the token goes through URLEncoder. setParams returns null.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * Desc   : 提交邀请码
 */

public class RequestSubmitInviteCode extends ParentController {

    private int uid;
    private int guide;
    private String token;

    public RequestSubmitInviteCode(IResultHandler resultHandler) {
        super(resultHandler, RequestCode.WRITE_INVITECODE);
    }

    @Override
    public RequestParams setParams(RequestParams params) {
        return null;
    }

    @Override
    public String setDomain() {
        // guide prints as a plain decimal. A code with leading zeros such as "007" would already
        // have lost them as an int, printing "7".
        return "/i/appointGuide?uid=" + uid + "&guide=" + guide + "&token=" + token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Stores the value as given. Zero is indistinguishable from never calling this setter.
     */
    public void setGuide(int guide) {
        this.guide = guide;
    }

    public void setToken(String token) {
        try{
            this.token = URLEncoder.encode(token,"utf-8");
        }catch (Exception e){

        }
    }
}
