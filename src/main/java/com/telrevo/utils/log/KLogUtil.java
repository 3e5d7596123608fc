/*
 * Writes fixed border lines at debug level under the given tag.
 */
package com.telrevo.utils.log;

import android.util.Log;

public class KLogUtil {

    private KLogUtil() {
    }

    /**
     * 打印JSON日志的上下边框
     */
    public static void printLine(String tag, boolean isTop) {
        // isTop chooses between the top border and the bottom border.
        if (isTop) {
            Log.d(tag, "╔═══════════════════════════════════════════════════════════════════════════════════════");
        } else {
            Log.d(tag, "╚═══════════════════════════════════════════════════════════════════════════════════════");
        }
    }
}
