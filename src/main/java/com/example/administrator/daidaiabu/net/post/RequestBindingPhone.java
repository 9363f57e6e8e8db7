/*
 * Sends a request to /regist carrying tel, verification code, type, name and id in the query
 * string, with no params object.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * 绑定手机
 */
public class RequestBindingPhone extends ParentController {
    private String tel;
    private String verCode;
    private String type;
    private String name;
    private String  id;
    public RequestBindingPhone(IResultHandler iResultHandler) {
        super(iResultHandler, RequestCode.BINDING_PHONE);
    }

    @Override
    public RequestParams setParams(RequestParams requestParams) {
        return null;
    }

    @Override
    public String setDomain() {
        // tel, name and id are percent-encoded by their setters, while verCode and type are
        // inserted as given; any field never set appears as null.
        return "/regist?tel="+tel+"&verCode="+verCode+"&type="+type+"&name="+name+"&id="+id;
    }

    public void setTel(String tel) {
        try {
            // A failed encoding, such as on a null argument, is swallowed and leaves the field
            // unchanged.
            this.tel = URLEncoder.encode(tel, "utf-8");
        } catch (Exception e) {
        }
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        try {
            // Encoding turns a space into + and non-ASCII letters into UTF-8 percent escapes, so
            // the name cannot break the query.
            this.name = URLEncoder.encode(name, "utf-8");
        } catch (Exception e) {
        }
    }

    public void setId(String id) {
        try {
            this.id = URLEncoder.encode(id, "utf-8");
        } catch (Exception e) {
        }
    }
}
