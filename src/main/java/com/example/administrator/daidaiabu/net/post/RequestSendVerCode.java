package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

/**
 * Desc   : 发送验证码
 */

public class RequestSendVerCode extends ParentController {

    /**
     * tel is the only value sent, and it goes through the query string. An unset tel is sent as
     * "null".
     */
    private String tel;
    public RequestSendVerCode(IResultHandler callback ) {
        super(callback, RequestCode.SENDVERCODE);
    }

    @Override
    public RequestParams setParams(RequestParams params) {
        return null;
    }

    @Override
    public String setDomain() {
        // tel is concatenated without encoding. A leading '+' in it would read as a space once the
        // server decodes the query.
        return "/sendVerCode?tel=" + tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
