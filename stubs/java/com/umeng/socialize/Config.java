/* 替代友盟的 Config 开关 (stubs/ 中的替代实现) */
package com.umeng.socialize;

/**
 * 分享配置
 */
public class Config {
    // 分享前是否打开编辑页；替代实现里不起作用
    public static boolean OpenEditor = false;
}
