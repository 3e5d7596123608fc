/*
 * Thin wrapper around the ReYun Tracking SDK in which every method does nothing unless
 * IS_USE_REYUN is true. That flag is computed once, when the class loads, from
 * MyConstants.SILAS_ID. Callers init it with an app key, then report registration, login, orders
 * and payments. Amounts arrive as strings and are parsed to floats sent in CNY.
 */
package com.telrevo.utils.reyun;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.telrevo.config.PaymentTypeEnum;
import com.telrevo.constant.MyConstants;
import com.telrevo.utils.log.KLog;
import com.reyun.tracking.sdk.Tracking;

/**
 * 热云
 */
public class ReYunHelper {

    /**
     * 仅cj655使用热云
     */
    public static boolean IS_USE_REYUN = TextUtils.equals(MyConstants.SILAS_ID, "cj655");

    private ReYunHelper() {
    }

    public static void exitSdk() {
        if (IS_USE_REYUN) {
            Tracking.exitSdk();
        }
    }

    /**
     * The application context is cast to Application and the channel id is fixed as "_default_".
     * Any exception from init is printed and logged, not rethrown.
     */
    public static void init(Context context, String appKey) {
        if (IS_USE_REYUN) {
            try {
                Tracking.initWithKeyAndChannelId((Application) context.getApplicationContext(), appKey, "_default_");
            } catch (Exception e) {
                e.printStackTrace();
                KLog.e(e.toString());
            }
        }
    }

    public static void setEvent(String trackingId) {
        if (IS_USE_REYUN) {
            Tracking.setEvent(trackingId);
        }
    }

    public static void setLoginSuccessBusiness(String username) {
        if (IS_USE_REYUN) {
            Tracking.setLoginSuccessBusiness(username);
        }
    }

    /**
     * amount must be a decimal string. For example, "12.50" is sent as 12.5f in CNY. "abc" throws
     * NumberFormatException, which is printed, and the order is not reported.
     */
    public static void setOrder(String transactionId, String amount) {
        if (IS_USE_REYUN) {
            try {
                Tracking.setOrder(transactionId, "CNY", Float.valueOf(amount));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses amount the same way as setOrder. The payment type is sent as its enum constant name.
     */
    public static void setPayment(String transactionId, PaymentTypeEnum paymentType, String amount) {
        try {
            if (IS_USE_REYUN) {
                Tracking.setPayment(transactionId, paymentType.name(), "CNY", Float.valueOf(amount));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static void setRegisterWithAccountID(String username) {
        if (IS_USE_REYUN) {
            Tracking.setRegisterWithAccountID(username);
        }
    }
}
