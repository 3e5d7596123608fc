/*
 * Reports screen width, screen height and status bar height in pixels, using a static context set
 * by initContext.
 */
package com.telrevo.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 获取屏幕宽高的工具
 */
public class ScreenUtil {

    private static Context mContext;

    public static void initContext(Context context) {
        ScreenUtil.mContext = context;
    }

    /**
     * 返回分辨率宽度
     */
    public static int getScreenWidth() {
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics on the default display gives the size available to the app, which can leave
        // out system bars. The height may therefore be less than the full panel.
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 返回分辨率高度
     */
    public static int getScreenHeight() {
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    //获取状态栏高度
    public static int getStatusBarHeight() {
        int statusHeight = 0;
        // 获得状态栏高度
        Resources r = mContext.getResources();
        // The platform dimen status_bar_height is looked up by name. An id of 0 means it was not
        // found, so the method returns 0.
        int resourceId = r.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusHeight = r.getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }
}
