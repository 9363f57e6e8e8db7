/*
 * Builds the path for updating a user's QQ contact from uid, qq, name and token. The setters
 * encode the strings and may be called in any order, because setDomain alone fixes the parameter
 * order. setParams returns null, so the query string is the whole payload.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * Desc   : 修改QQ
 */

public class RequestModifyQQ extends ParentController {

    private int uid;
    private String name;
    private String qq;
    private String token;

    public RequestModifyQQ(IResultHandler callback) {
        super(callback, RequestCode.MODIFY_QQ);
    }
    @Override
    public RequestParams setParams(RequestParams params) {
        return null;
    }

    @Override
    public String setDomain() {
        // The parameter order is qq and then name. qq, name and token are encoded.
        return "/i/modifyQQ?uid=" + uid + "&qq=" + qq + "&name=" + name + "&token=" + token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * name "Li Wei" is stored as "Li+Wei". A null or failing input is swallowed, leaving the
     * previous value, which is null on a fresh object.
     */
    public void setName(String name) {
        try{
            this.name = URLEncoder.encode(name,"utf-8");
        }catch (Exception e){

        }
    }

    /**
     * The value is encoded even if it is all digits, where encoding changes nothing, e.g. "12345"
     * stays "12345".
     */
    public void setQq(String qq) {
        try{
            this.qq = URLEncoder.encode(qq,"utf-8");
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
