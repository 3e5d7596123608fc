/*
 * Lazily created singleton that ties the session to the floating window. login shows the window
 * using the SDK context and runs unread message counting. logout only hides the window.
 */
package com.telrevo.utils.login;

import com.telrevo.KxyxSDK;
import com.telrevo.model.ChangeFolatViewUnreadStateModel;
import com.telrevo.utils.floatwindow.FloatHelper;

public class LoginHelper {

    private static volatile LoginHelper sInstance;

    private LoginHelper() {
    }

    /**
     * Creates the single instance on the first call while holding the class lock, so every later
     * call returns that same object.
     */
    public static LoginHelper getInstance() {
        synchronized (LoginHelper.class) {
            if (sInstance == null) {
                synchronized (LoginHelper.class) {
                    if (sInstance == null) {
                        sInstance = new LoginHelper();
                        return sInstance;
                    }
                }
                return sInstance;
            }
            return sInstance;
        }
    }

    /**
     * 登录后显示悬浮球，并开始轮询未读消息
     */
    public void login() {
        FloatHelper.getInstance().show(KxyxSDK.getInstance().getContext());
        // A new model object is built on each login call, and startCalculateUnreadMessage runs on
        // that new object.
        new ChangeFolatViewUnreadStateModel().startCalculateUnreadMessage();
    }

    public void logout() {
        FloatHelper.getInstance().hide();
    }

}
