/* 替代阿里百川的 MyCartsPage 购物车页面 (stubs/ 中的替代实现) */
package com.alibaba.sdk.android.trade.page;

/**
 * 我的购物车页面
 */
public class MyCartsPage {
}
