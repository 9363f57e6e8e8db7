/* 替代阿里百川的 TradeConfigs (stubs/ 中的替代实现) */
package com.alibaba.sdk.android.trade;

/**
 * 交易配置
 */
public class TradeConfigs {
    public static String defaultISVCode;
}
