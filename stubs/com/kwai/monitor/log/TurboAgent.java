// Stand-in for the Kuaishou ad-monitor SDK: events go nowhere.
package com.kwai.monitor.log;

import android.app.Activity;

public class TurboAgent {

    /**
     * init ignores config; Kuaishou's SDK starts reporting from it.
     */
    public static void init(TurboConfig config) {
    }

    public static void onGameCreateRole(String roleName) {
    }

    public static void onGameUpgradeRole(int level) {
    }

    public static void onOrderSubmit(double amount) {
    }

    public static void onPagePause(Activity activity) {
    }

    public static void onPageResume(Activity activity) {
    }

    public static void onPay(double amount) {
    }

    public static void onRegister() {
    }
}
