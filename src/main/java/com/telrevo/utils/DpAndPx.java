/*
 * Converts between dp, sp and pixel values using the display metrics of a static context.
 * initContext must set that context before any call.
 */
package com.telrevo.utils;

import android.content.Context;

/**
 * 任意dp和px互转
 */

public class DpAndPx {
    private DpAndPx() {
    }

    private static Context sContext;

    public static void initContext(Context context) {
        DpAndPx.sContext = context;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(float dpValue) {
        final float scale = sContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest value: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so the result is 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(float pxValue) {
        final float scale = sContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 将px转换为sp
     */
    public static int px2sp(float pxValue) {
        // scaledDensity includes the user's font-size setting, so sp conversions differ from dp
        // ones when that setting is not the default.
        float fontScale = sContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5F);
    }

    /**
     * 将sp转换为px
     */
    public static int sp2px(float spValue) {
        float fontScale = sContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5F);
    }
}
