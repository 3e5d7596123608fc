/*
 * Wraps the TurboAgent reporting library behind a channel check computed once at class load: each
 * method returns at once unless the channel id is "24558" and MyConstants.SILAS_ID equals "cj655".
 * init configures and starts TurboAgent, then posts the same activation request that the ByteDance
 * path sends. The other methods forward role, order, payment, registration and page lifecycle
 * events. Debug toasts appear only while IS_TEST is true.
 */
package com.telrevo.utils.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.telrevo.KxyxSDK;
import com.telrevo.constant.MyConstants;
import com.telrevo.utils.ToastUtil;
import com.telrevo.utils.bytedance.ByteDanceModel;

public class KuaiShouHelper {
    private static String CHANNEL_KUAI_SHOU = "24558";
    public static boolean IS_KUAI_SHOU_CHANNEL = TextUtils.equals(CHANNEL_KUAI_SHOU, KxyxSDK.getInstance().getChannelId()) && TextUtils.equals(MyConstants.SILAS_ID, "cj655");
    private static String TAG = "KuaiShouHelper\n";
    /**
     * While false, showTestToast shows nothing, though init still writes its Log.e line.
     */
    private static boolean IS_TEST = false;

    private KuaiShouHelper() {
    }

    /**
     * Unlike ByteDanceHelper.init there is no repeat guard, so each call runs TurboAgent.init
     * again and posts another activation request.
     */
    public static void init(Context context, String kuaiShouAppId, String kuaiShouAppName) {
        if (!IS_KUAI_SHOU_CHANNEL) {
            return;
        }
        // 初始化快手SDK
        TurboConfig config = TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(kuaiShouAppId)
                .setAppName(kuaiShouAppName)
                .setAppChannel(CHANNEL_KUAI_SHOU)
                .setOAIDProxy(new OAIDProxy() {
                    @Override
                    public String getOAID() {
                        return "";
                    }
                })
                .setEnableDebug(true)
                .build();
        TurboAgent.init(config);

        // 活跃接口
        ByteDanceModel byteDanceModel = new ByteDanceModel();
        // Identifiers are still attached here because ByteDanceHelper.setMuid also accepts this
        // channel.
        byteDanceModel.active();

        Log.e(TAG, "init\nkuaiShouAppId=" + kuaiShouAppId + "\nkuaiShouAppName=" + kuaiShouAppName);
        showTestToast("init\nkuaiShouAppId=" + kuaiShouAppId + "\nkuaiShouAppName=" + kuaiShouAppName);
    }

    public static void onGameCreateRole(String roleName) {
        if (!IS_KUAI_SHOU_CHANNEL) {
            return;
        }

        TurboAgent.onGameCreateRole(roleName);
        showTestToast("onGameCreateRole\nroleName=" + roleName);
    }

    public static void onGameUpgradeRole(int level) {
        if (!IS_KUAI_SHOU_CHANNEL) {
            return;
        }

        TurboAgent.onGameUpgradeRole(level);
        showTestToast("onGameUpgradeRole\nlevel" + level);
    }

    public static void onOrderSubmit(String value) {
        if (!IS_KUAI_SHOU_CHANNEL) {
            return;
        }

        try {
            // Double.valueOf accepts decimals such as "6.5". A non-numeric string throws
            // NumberFormatException, which is caught and printed, so the order is not reported. A
            // null value throws NullPointerException, which is not caught.
            TurboAgent.onOrderSubmit(Double.valueOf(value));
            showTestToast("onOrderSubmit\npurchaseAmount=" + value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static void onPagePause(Context activity) {
        if (!IS_KUAI_SHOU_CHANNEL) {
            return;
        }

        try {
            // A context that is not an Activity fails the cast; the broad catch only prints the
            // error, so the pause event is skipped.
            TurboAgent.onPagePause((Activity) activity);
            showTestToast("onPagePause\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPageResume(Context activity) {
        if (!IS_KUAI_SHOU_CHANNEL) {
            return;
        }

        try {
            // Same cast rule as onPagePause, but no test toast follows.
            TurboAgent.onPageResume((Activity) activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPay(String value) {
        if (!IS_KUAI_SHOU_CHANNEL) {
            return;
        }

        try {
            // Parsed like onOrderSubmit; an unparsable amount skips the payment event.
            TurboAgent.onPay(Double.valueOf(value));
            showTestToast("onPay\npurchaseAmount=" + value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static void onRegister() {
        if (!IS_KUAI_SHOU_CHANNEL) {
            return;
        }

        TurboAgent.onRegister();
        showTestToast("onRegister");
    }

    private static void showTestToast(String string) {
        if (IS_TEST) {
            ToastUtil.show(TAG + string);
        }
    }
}
