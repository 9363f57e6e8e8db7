/*
 * Gives a list's size, counting a null list as empty.
 */
package com.example.administrator.daidaiabu.view.layout.autoscroll;

import java.util.List;

/**
 * 功能描述： 列表工具类
 */
public class ListUtils {

    // 列表长度，null时为0
    public static <V> int getSize(List<V> sourceList) {
        return sourceList == null ? 0 : sourceList.size();
    }
}
