/* 替代阿里百川的 TradeResult (stubs/ 中的替代实现) */
package com.alibaba.sdk.android.trade.model;

/**
 * 支付结果；替代实现从不支付，所以没有内容
 */
public class TradeResult {
}
