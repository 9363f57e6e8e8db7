/*
 * Base for the HTTP requests. A subclass supplies the path and query through setDomain() and
 * optional params through setParams(); get() or post() then prefixes Urls.BASE_URL and sends the
 * request with xUtils HttpUtils. Results return through one cached RequestCallBack, which passes
 * the body of a 200 response to handleResult and any failure message to onFail, both tagged with
 * the RequestCode fixed at construction. A subclass's setters must run before get() or post(),
 * because setDomain() reads the fields only at send time.
 */
package com.example.administrator.daidaiabu.net.core;

import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.common.Urls;
import com.example.administrator.daidaiabu.common.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;

/**
 * 请求http 要继承这个类
 * 需要设置setDomain() setParams()
 */
public abstract class ParentController {
    private IResultHandler iResultHandler;
    private RequestParams requestParams;
    private HttpUtils httpUtils;
    private RequestCode requestCode;
    private String url;
    /**
     * Created on the first initCallBack() call and reused by every later send from this instance,
     * so all responses report the same requestCode.
     */
    private RequestCallBack<String> callBack;
    public ParentController( IResultHandler iResultHandler,RequestCode requestCode) {
        this.iResultHandler = iResultHandler;
        this.requestCode=  requestCode;
        // This one RequestParams object is handed to setParams() on every get() or post(), so
        // anything a subclass adds to it carries over to later sends.
        requestParams = new RequestParams("UTF-8");
        httpUtils = new HttpUtils();
        // The timeout is 10000 ms, that is ten seconds.
        httpUtils.configTimeout(10000);
    }
    protected RequestCallBack<String> initCallBack() {
        if (callBack == null) {
            callBack = new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.info("request  started");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    super.onLoading(total, current, isUploading);

                }

                @Override
                public void onCancelled() {
                    super.onCancelled();
                    LogUtils.info("request  canceled");
                }

                @Override
                public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                    // Only status 200 reaches handleResult; any other status that xUtils delivers
                    // here calls neither handleResult nor onFail.
                    if (stringResponseInfo.statusCode==200) {
                            LogUtils.info("请求成功");
                            iResultHandler.handleResult(stringResponseInfo.result,requestCode);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    LogUtils.info("onFailure string="+s);
                    iResultHandler.onFail(requestCode,s);
                }
            };
        }
        return callBack;
    }

    /**
     * When setParams() returns null, no Content-type header is set and null params go to send.
     */
    public void get() {
        url = Urls.BASE_URL+setDomain();
        RequestParams params = setParams(requestParams);
        if (params != null) {
            params.setHeader("Content-type", "application/json");
        }

        httpUtils.send(HttpRequest.HttpMethod.GET,url,params, initCallBack());
    }

    /**
     * Builds the URL the same way as get(), so the query values sit in the URL rather than in a
     * body.
     */
    public void post() {
        url = Urls.BASE_URL+setDomain();
        RequestParams params = setParams(requestParams);
        if (params != null) {
            params.setHeader("Content-type", "application/json");
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, initCallBack());
        // query string may carry tokens or passwords, so only the path is logged
        int query = url.indexOf('?');
        LogUtils.debug("请求接口："+(query < 0 ? url : url.substring(0, query)));
    }


    /**
     * Serializes obj to JSON with Utils.bean2Json and sets it as rp's UTF-8 body; if the entity
     * could not be built, rp is returned unchanged.
     */
    protected RequestParams setEntity(Object obj, RequestParams rp) {
        StringEntity entity = setStringEntity(obj);
        if (entity != null) {
            rp.setBodyEntity(entity);
        }
        return rp;
    }
    private StringEntity setStringEntity(Object bean) {
        String json = Utils.bean2Json(bean);
        StringEntity stringEntity = null;
        // If this throws, stringEntity stays null, which setEntity treats as no body.
        try {
            stringEntity = new StringEntity(json, "UTF-8");
        } catch (Exception e) {
        }
        // the body may carry passwords, so only its length is logged
        LogUtils.erro("RequestJson length="+json.length());
        return stringEntity;
    }
    /**
     * Returns the params to send, or null to send none and skip the Content-type header.
     */
    public abstract RequestParams setParams(RequestParams requestParams);
    /**
     * The result is appended directly to Urls.BASE_URL with no separator added, for example
     * "/search/hotWords".
     */
    public abstract String setDomain();


}
