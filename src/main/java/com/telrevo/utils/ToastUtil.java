/*
 * Shows toasts through a static context. The show methods reuse a single Toast instance, so a new
 * message replaces the one on screen instead of queuing behind it.
 */
package com.telrevo.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 静态toast工具类
 */
public class ToastUtil {

    private static Context sContext;
    private static Toast sToast;

    public static void initContext(Context context) {
        ToastUtil.sContext = context;
    }

    /**
     * 显示toast的短时间
     *
     * @param text 显示toast的内容
     */
    public static void show(CharSequence text) {
        // Blank or whitespace-only text is dropped. A null text throws at this line.
        if ("".equals(text.toString().trim())) {
            return;
        }
        show(text, Toast.LENGTH_SHORT);
    }

    /**
     * Unlike show, this builds a new Toast on each call and does not skip blank text, so messages
     * can queue behind each other.
     */
    public static void shows(CharSequence text) {
        if (sContext == null) {
            return;
        }
        Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示toast的短时间
     *
     * @param resId toast的内容
     */
    public static void show(int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示toast
     *
     * @param resId    toast的内容
     * @param duration 是长时间还是短时间
     */
    public static void show(int resId, int duration) {
        if (sContext == null) {
            return;
        }

        // getText keeps any styling from the string resource before the text is passed on.
        show(sContext.getText(resId), duration);
    }

    /**
     * 显示toast
     *
     * @param text     toast的内容
     * @param duration 是长时间还是短时间
     */
    public static void show(CharSequence text, int duration) {
        if (sContext == null) {
            return;
        }

        // The first call creates the shared Toast. Later calls only update its text and duration
        // and show it again.
        if (sToast == null) {
            sToast = Toast.makeText(sContext, text, duration);
        } else {
            sToast.setDuration(duration);
            sToast.setText(text);
        }
        sToast.show();
    }


    /**
     * 取消toast
     */
    public static void cancel() {
        if (sToast != null) {
            // Cancels only the shared toast; toasts created by shows are not affected.
            sToast.cancel();
        }
    }

}
