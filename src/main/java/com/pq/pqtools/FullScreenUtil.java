/*
 * Puts an activity into immersive full screen by setting the fullscreen window flag and hiding the
 * status and navigation bars through system UI flags.
 */
package com.pq.pqtools;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * 全屏：隐藏状态栏和导航栏
 */
public class FullScreenUtil {

    private FullScreenUtil() {
    }

    public static void autoFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // With IMMERSIVE_STICKY, swiped-in bars hide again by themselves; the LAYOUT flags keep
        // content drawn behind the bars.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
