/*
 * Checks a phone number against the regex with Pattern.matches. null gives false, 13812345678
 * passes, and 12812345678 fails.
 */
package com.example.administrator.daidaiabu.common;

import java.util.regex.Pattern;

/**
 * 验证工具类
 */
public class ProvingUtils {

    // 大陆手机号码：1开头，第二位3-9，共11位
    public static boolean IsMobilephone(String mobile) {
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }
}
