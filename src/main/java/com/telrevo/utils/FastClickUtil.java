/*
 * Debounces clicks by comparing the current time with the last accepted click. Both overloads
 * share that time in static fields.
 */
package com.telrevo.utils;

/**
 * 防抖处理
 */
public class FastClickUtil {
    private static long lastClickTime = 0;
    private static long lastClickID = 0;

    private FastClickUtil() {
    }

    /**
     * 默认最快点击 500ms
     */
    @Deprecated
    public static boolean isFastClick() {
        long current = System.currentTimeMillis();
        long elapsedTime = current - lastClickTime;
        if (elapsedTime < 500) {
            return true;
        }
        lastClickTime = current;
        return false;
    }

    public static boolean isFastClick(int id) {
        long current = System.currentTimeMillis();
        long elapsedTime = current - lastClickTime;
        // A click within 500 ms counts as fast only for the same id. A different id is accepted at
        // once and becomes the new reference, and so is a gap of zero or less.
        if (0 < elapsedTime && elapsedTime < 500 && lastClickID == id) {
            return true;
        }
        lastClickTime = current;
        lastClickID = id;
        return false;
    }
}
