/*
 * Requests /main/allClassifies with a type value, always under HOMEPAGE_ALLCLASSIFICATION; it
 * builds the same path as RequestClassificationColumn but fixes the code.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

public class RequestHomePagerAllClassification  extends ParentController{
    /**
     * Not encoded; if unset it appears as type=null.
     */
    private String type;
    public RequestHomePagerAllClassification(IResultHandler iResultHandler) {
        super(iResultHandler,RequestCode.HOMEPAGE_ALLCLASSIFICATION);
    }

    @Override
    public RequestParams setParams(RequestParams requestParams) {

        return null;
    }

    @Override
    public String setDomain() {
        return "/main/allClassifies?type=" + type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
