/*
 * Decides whether a value holds content: null is empty, strings, collections and maps are checked
 * by their size, and any other object counts as present.
 */
package com.example.administrator.daidaiabu.common;

import java.util.Collection;
import java.util.Map;

/**
 * 判空工具类
 */
public class CommonUtil {

    // null为空；字符串、集合、Map看长度；其他对象不为空
    public static boolean notEmpty(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof String) {
            // A string of only spaces still has a length above zero, so it counts as not empty.
            return ((String) obj).length() > 0;
        }
        if (obj instanceof Collection) {
            return !((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return !((Map<?, ?>) obj).isEmpty();
        }
        return true;
    }
}
