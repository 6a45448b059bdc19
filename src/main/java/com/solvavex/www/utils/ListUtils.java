/*
 * Treats a null list the same as one with no elements.
 */
package com.solvavex.www.utils;

import java.util.List;

public class ListUtils {
    /**
     * 判断list为空
     */
    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
