/*
 * Holds one process-wide FloatView reference and ties its visibility to the isLogin flag in shared
 * preferences. show creates and displays the view only for a logged-in user and otherwise tears it
 * down; hide dismisses the view and clears the reference, so a later show builds a fresh one.
 */
package com.telrevo.utils.floatwindow;

import android.content.Context;

import com.telrevo.service.FloatView;
import com.telrevo.utils.SharedPreferencesUtil;

public class FloatHelper {

    private FloatView mFloatingView;

    private FloatHelper() {
    }

    private static volatile FloatHelper sInstance;

    public static FloatHelper getInstance() {
        if (sInstance == null) {
            synchronized (FloatHelper.class) {
                if (sInstance == null) {
                    sInstance = new FloatHelper();
                }
                return sInstance;
            }
        }
        return sInstance;
    }

    public void hide() {
        if (mFloatingView != null) {
            mFloatingView.dismissFloatView();
            mFloatingView = null;
        }
    }

    public void show(Context context) {
        boolean isLogin = (boolean) SharedPreferencesUtil.get("isLogin", false);
        if (isLogin) {
            if (mFloatingView == null) {
                // The view is built from the context of the first show after a hide; later calls
                // reuse it and ignore their context.
                mFloatingView = new FloatView(context);
                mFloatingView.showFloat();
            }
        } else {
            hide();
        }
    }
}
