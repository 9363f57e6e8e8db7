/* 替代阿里百川 SDK 的 AlibabaSDK 服务入口 (stubs/ 中的替代实现) */
package com.alibaba.sdk.android;

import com.alibaba.sdk.android.media.MediaService;
import com.alibaba.sdk.android.trade.TradeService;

/**
 * 取服务：淘宝交易和文件上传
 */
public class AlibabaSDK {
    private static final TradeService TRADE_SERVICE = new TradeService();
    private static final MediaService MEDIA_SERVICE = new MediaService();

    /**
     * 没有的服务返回 null
     */
    public static <T> T getService(Class<T> type) {
        if (type == TradeService.class) {
            return type.cast(TRADE_SERVICE);
        }
        if (type == MediaService.class) {
            return type.cast(MEDIA_SERVICE);
        }
        return null;
    }
}
