// Stand-in for the ByteDance (Toutiao) AppLog SDK: game events go nowhere.
package com.bytedance.applog;

/**
 * Arguments, isSuccess included, are ignored; AppLog's helper reports each call as an event.
 */
public class GameReportHelper {

    public static void onEventCheckOut(String type, String name, String id, int num, boolean isVirtualCurrency,
                                       String virtualCurrency, String currency, boolean isSuccess, int currencyAmount) {
    }

    public static void onEventCreateGameRole(String roleId) {
    }

    public static void onEventLogin(String method, boolean isSuccess) {
    }

    public static void onEventUpdateLevel(int level) {
    }

    public static void onEventPurchase(String type, String name, String id, int num, String paymentChannel,
                                       String currency, boolean isSuccess, int currencyAmount) {
    }

    public static void onEventRegister(String method, boolean isSuccess) {
    }
}
