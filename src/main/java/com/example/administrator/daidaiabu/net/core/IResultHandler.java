/*
 * Callback that receives a finished request's response body or failure message, tagged with its
 * RequestCode.
 */
package com.example.administrator.daidaiabu.net.core;

public interface IResultHandler {
    public abstract void handleResult(String result, RequestCode requestCode);
    public void onFail(RequestCode requestCode,String msg);
}
