/*
 * Updates a user's blog value through /i/modifyBlog, sending uid plus the encoded blog, name and
 * token in the query string.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;

/**
 * 修改新浪微博id
 */
public class RequestModifyBlog extends ParentController {
    private int uid;
    private  String blog;
    private String name;
    private String token;
    public RequestModifyBlog(IResultHandler iResultHandler) {
        super(iResultHandler, RequestCode.MODIFY_BLOG);
    }

    @Override
    public RequestParams setParams(RequestParams requestParams) {
        return null;
    }

    @Override
    public String setDomain() {
        // With uid 9, blog "x y" and name "a", the path starts
        // /i/modifyBlog?uid=9&blog=x+y&name=a.
        return "/i/modifyBlog?uid="+uid+"&blog="
                +blog+"&name="+name+"&token="+token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        // Encoding errors, including on a null name, are swallowed and keep the old value.
        try {
            this.name = URLEncoder.encode(name, "utf-8");
        } catch (Exception e) {
        }
    }

    public void setBlog(String blog) {
        try {
            this.blog = URLEncoder.encode(blog, "utf-8");
        } catch (Exception e) {
        }
    }

    /**
     * The token is encoded like the other text fields, so + and / cannot alter the query.
     */
    public void setToken(String token) {
        try {
            this.token = URLEncoder.encode(token, "utf-8");
        } catch (Exception e) {
        }
    }
}
