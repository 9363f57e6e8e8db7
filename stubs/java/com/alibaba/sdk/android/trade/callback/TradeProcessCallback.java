/* 替代阿里百川的 TradeProcessCallback (stubs/ 中的替代实现) */
package com.alibaba.sdk.android.trade.callback;

import com.alibaba.sdk.android.trade.model.TradeResult;

/**
 * 交易流程的回调
 */
public interface TradeProcessCallback {
    void onFailure(int code, String msg);

    void onPaySuccess(TradeResult tradeResult);
}
