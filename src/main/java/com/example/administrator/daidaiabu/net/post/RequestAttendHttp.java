/*
 * Fetches data for the GET_ATTEND code by putting uid, date and token into the query string of
 * /i/getAttend/; no params object is sent.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * 获取签到，日历数据
 */
public class RequestAttendHttp extends ParentController{
    private int uid;
    /**
     * Inserted as given, without encoding, so it must already be safe in a URL.
     */
    private String date;
    private String token;

    public RequestAttendHttp(IResultHandler iResultHandler) {
        super(iResultHandler, RequestCode.GET_ATTEND);
    }

    @Override
    public RequestParams setParams(RequestParams requestParams) {

        return null;
    }

    @Override
    public String setDomain() {
        // With uid 7 and neither date nor token set, this yields
        // /i/getAttend/?uid=7&date=null&token=null.
        return "/i/getAttend/?uid="+uid+"&date="+date+"&token="+token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setToken(String token) {
        try {
            // Encoding turns characters such as + or / into %2B and %2F; if it throws, including
            // on null, token keeps its earlier value.
            this.token = URLEncoder.encode(token, "utf-8");
        } catch (Exception e) {
        }
    }
}
