/*
 * Requests a page of discovery strategies. setDomain builds the query from id, type, page number
 * and page size, setParams returns null, and nothing is encoded.
 */
package com.example.administrator.daidaiabu.net.post;

import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.ParentController;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.lidroid.xutils.http.RequestParams;

/**
 * 发现--攻略 type 0呆呆精选 1专栏攻略
 */
public class RequestFoundAllraidersHttp extends ParentController {
    private int id;
    private String type;
    private int num;
    private int size;
    public RequestFoundAllraidersHttp(IResultHandler iResultHandler) {
        super(iResultHandler, RequestCode.FOUND_ALLRAIDERS);
    }

    @Override
    public RequestParams setParams(RequestParams requestParams) {
        return null;
    }

    @Override
    public String setDomain() {
        // Example: id 5, type 1, num 1 and size 10 give
        // /found/allRaiders?id=5&type=1&num=1&size=10. An unset type appears as null.
        return "/found/allRaiders?id="+id+"&type="+type+"&num="+num+"&size="+size;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
