/*
 * Logging switch that forwards error messages to BaseLog only after init(true), with a default tag
 * when none is given.
 */
package com.telrevo.utils.log;

/**
 * 日志工具
 */
public class KLog {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final String DEFAULT_TAG = "KLog";
    /**
     * Starts false, so nothing is printed until init enables it.
     */
    private static boolean IS_SHOW_LOG = false;

    private KLog() {
    }

    public static void init(boolean isShowLog) {
        IS_SHOW_LOG = isShowLog;
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (IS_SHOW_LOG) {
            // A null message is passed on as the text "null".
            BaseLog.printDefault(5, tag, msg == null ? "null" : msg);
        }
    }
}
