/*
 * Builds the request for one strategy's favourite and like state and counts: the setters store the
 * user id, the strategy id and the type, and setDomain puts them into the query string of the path
 * under the STRATEGY_DETAILS request code.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

/**
 * 攻略详细信息（收藏、点赞状态和数量）
 */
public class RequestStrategyDetailsHttp extends ParentController {
    private int userId;
    private String id;
    private int type;
    public RequestStrategyDetailsHttp(IResultHandler iResultHandler) {
        super(iResultHandler, RequestCode.STRATEGY_DETAILS);
    }

    @Override
    public RequestParams setParams(RequestParams requestParams) {
        return null;
    }

    @Override
    public String setDomain() {
        // Values are read when this method runs, so the setters must be called first; an unset int
        // appears as 0, and an unset id appears as the text null.
        return "/strategy/details?userId="+userId+"&id="+id+"&type="+type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
