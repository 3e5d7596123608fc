// Stand-in for the Reyun tracking SDK: events go nowhere.
package com.reyun.tracking.sdk;

import android.app.Application;

public class Tracking {

    public static void exitSdk() {
    }

    /**
     * initWithKeyAndChannelId ignores key and channel; Reyun's SDK starts tracking with them.
     */
    public static void initWithKeyAndChannelId(Application context, String appKey, String channelId) {
    }

    public static void setEvent(String eventName) {
    }

    public static void setLoginSuccessBusiness(String accountId) {
    }

    public static void setOrder(String transactionId, String currencyType, float currencyAmount) {
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
    }

    public static void setRegisterWithAccountID(String accountId) {
    }
}
