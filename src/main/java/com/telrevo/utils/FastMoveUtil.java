/*
 * Allows one call per 5000 ms using a static timestamp. Rejected calls do not move the window, so
 * only an accepted call starts a new one.
 */
package com.telrevo.utils;

/**
 * 防抖处理
 * 防抖 （防止重复提交或请求）
 */

public class FastMoveUtil {
    private static long lastClickTime = 0;

    private FastMoveUtil() {
    }

    /**
     * 默认最快点击 5S
     */
    public static boolean isFastMove() {
        long current = System.currentTimeMillis();
        long elapsedTime = current - lastClickTime;
        if (elapsedTime < 5000) {
            return true;
        }
        lastClickTime = current;
        return false;
    }
}
