package com.telrevo.utils.login;

public class LoginHelper {

    private static volatile LoginHelper sInstance;

    private LoginHelper() {
    }

    /**
     * Every call takes the class lock, so only one instance is ever created; the inner lock
     * re-enters the same monitor.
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

    public void login() {

    }

    public void logout() {

    }

}
