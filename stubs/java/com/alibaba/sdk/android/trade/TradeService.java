/* 替代阿里百川的 TradeService 淘宝交易：这里不可用，每次都回 onFailure (stubs/ 中的替代实现) */
package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.page.MyCartsPage;

import java.util.Map;

/**
 * 打开淘宝页面；替代实现不打开任何页面，也不会支付
 */
public class TradeService {
    public static final int NOT_AVAILABLE = -1;

    public void show(MyCartsPage page, Object taokeParams, Activity activity,
                     Map<String, String> exParams, TradeProcessCallback callback) {
        callback.onFailure(NOT_AVAILABLE, "not available");
    }
}
