/*
 * Gates every AppLog reporting call behind a channel check computed once when the class loads:
 * each event method does nothing unless the SDK channel id is "24562" and MyConstants.SILAS_ID
 * equals "cj655". init should run first. It posts the activation request through ByteDanceModel
 * and then starts AppLog with the given app id and the same channel string. The event methods then
 * forward game events to GameReportHelper, and setMuid, which the Kuaishou channel also uses,
 * fills request maps with device identifiers.
 */
package com.telrevo.utils.bytedance;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.telrevo.KxyxSDK;
import com.telrevo.config.PaymentTypeEnum;
import com.telrevo.constant.MyConstants;
import com.telrevo.utils.DeviceIdUtil;
import com.telrevo.utils.kuaishou.KuaiShouHelper;
import com.telrevo.utils.log.KLog;

import java.util.Map;

public class ByteDanceHelper {
    private static String CHANNEL_BYTE_DANCE = "24562";
    /**
     * Evaluated once during static initialization, so KxyxSDK must already hold its channel id
     * when this class is first touched; a later channel change is not seen.
     */
    public static boolean IS_BYTE_DANCE_CHANNEL = TextUtils.equals(CHANNEL_BYTE_DANCE, KxyxSDK.getInstance().getChannelId()) && TextUtils.equals(MyConstants.SILAS_ID, "cj655");
    private static String TAG = "ByteDanceHelper\n";
    private static boolean IS_INIT = false;
    /**
     * While false, print drops every message.
     */
    private static boolean mIsPrint = false;

    private ByteDanceHelper() {
    }

    public static void init(Context context, String byteDanceAppId, String byteDanceAppName) {
        if (!IS_BYTE_DANCE_CHANNEL) {
            return;
        }

        if (IS_INIT) {
            return;
        }
        // Set before AppLog.init runs, so a second init returns early even if the first one failed
        // inside AppLog.init.
        IS_INIT = true;

        // 活跃接口
        ByteDanceModel byteDanceModel = new ByteDanceModel();
        byteDanceModel.active();

        // 初始化头条SDK
        InitConfig config = new InitConfig(byteDanceAppId, CHANNEL_BYTE_DANCE);
        config.setUriConfig(0);
        AppLog.setEnableLog(true);
        config.setEnablePlay(true);
        // A failure here is only printed; since IS_INIT is already true, init will not retry.
        try {
            AppLog.init(context, config);
        } catch (Exception e) {
            e.printStackTrace();
        }

        print("init\nbyteDanceAppId=" + byteDanceAppId + "\nbyteDanceAppName=" + byteDanceAppName);
    }

    public static void onEventCheckOut() {
        if (!IS_BYTE_DANCE_CHANNEL) {
            return;
        }

        // Every argument is a fixed placeholder, so only the fact that a checkout happened is
        // reported.
        GameReportHelper.onEventCheckOut("", "", "", 0, true, "", "", true, 0);
    }

    public static void onEventCreateGameRole(String gameRoleId) {
        if (!IS_BYTE_DANCE_CHANNEL) {
            return;
        }

        GameReportHelper.onEventCreateGameRole(gameRoleId);
        print("onEventCreateGameRole\ngameRoleId=" + gameRoleId);
    }

    public static void onEventLogin() {
        if (!IS_BYTE_DANCE_CHANNEL) {
            return;
        }

        // The login method is sent as an empty string, with success fixed to true.
        GameReportHelper.onEventLogin("", true);
        print("onEventLogin");
    }

    public static void onEventUpdateLevel(int level) {
        if (!IS_BYTE_DANCE_CHANNEL) {
            return;
        }

        GameReportHelper.onEventUpdateLevel(level);
        print("onEventUpdateLevel\nlevel=" + level);
    }

    public static void onEventPurchase(String itemOrPackageId, PaymentTypeEnum paymentTypeEnum, boolean isSuccess, String currencyAmountStr) {
        try {
            if (!IS_BYTE_DANCE_CHANNEL) {
                return;
            }

            // Quantity is fixed at 1 and the currency at yen. Integer.valueOf needs a whole
            // number: "6" reports 6, but "6.00" throws NumberFormatException, which is caught and
            // printed, so that purchase is not reported. A null paymentTypeEnum throws outside
            // that catch.
            GameReportHelper.onEventPurchase(itemOrPackageId, "", "", 1, paymentTypeEnum.name(), "¥", isSuccess, Integer.valueOf(currencyAmountStr));
            print("onEventPurchase\ngoodsType=" + itemOrPackageId + "\npaymentType=" + paymentTypeEnum.name() + "\nisPaySuccess=" + isSuccess + "\ncurrencyAmount=" + currencyAmountStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static void onEventRegister(String registerChannel) {
        if (!IS_BYTE_DANCE_CHANNEL) {
            return;
        }

        // Registration is always reported as successful.
        GameReportHelper.onEventRegister(registerChannel, true);
        print("onEventRegister\nregisterChannel=" + registerChannel);
    }

    public static void setUserUniqueID(String accountId) {
        if (!IS_BYTE_DANCE_CHANNEL) {
            return;
        }

        AppLog.setUserUniqueID(accountId);
        print("setUserUniqueID\naccountId=" + accountId);
    }

    public static void setMuid(Map<String, String> params) {
        // Unlike the other methods, this accepts either channel, so the Kuaishou init path, which
        // also calls ByteDanceModel.active, sends identifiers too. For any other channel the map
        // is left unchanged; existing keys with these names are overwritten.
        if (IS_BYTE_DANCE_CHANNEL || KuaiShouHelper.IS_KUAI_SHOU_CHANNEL) {
            params.put("muid", DeviceIdUtil.getImeiMd5());
            params.put("imei", DeviceIdUtil.getImei());
            params.put("mac", DeviceIdUtil.getMacAddress());
            params.put("oaid", DeviceIdUtil.getOAID());
            params.put("androidid", DeviceIdUtil.getAndroidId());
        }
    }

    private static void print(String string) {
        if (mIsPrint) {
            KLog.e(TAG + string);
        }
    }
}
