/*
 * init stores the activity and registers every SDK listener. It forwards init success, login,
 * logout and successful payments to KxyxNotifier and only logs the other outcomes. The later calls
 * (permission check and request, sign-in, pay) all use the activity stored by init, so init must
 * run first. report and pay take a JSON string, read named fields from it and pass them to the
 * matching SDK call.
 */
package com.pq.kxyx;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.telrevo.KxyxSDK;
import com.telrevo.bean.PayStateBean;
import com.telrevo.bean.ReportBean;
import com.telrevo.bean.UserInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏壳与SDK之间的桥：初始化SDK并把SDK的回调转给KxyxNotifier，页面的登录、上报、支付经此进入SDK
 */
public class KxyxUtil {
    private static final String TAG = "KxyxUtil";
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Set only by init and read by every later static call; until init has run it is null.
     */
    private static Activity sActivity;

    private KxyxUtil() {
    }

    public static void init(Activity activity, final KxyxNotifier notifier) {
        sActivity = activity;
        KxyxSDK sdk = KxyxSDK.getInstance();
        sdk.setOnInitListener(new KxyxSDK.onInitListener() {
            @Override
            public void onSuccess() {
                notifier.initSuccess();
            }

            @Override
            public void onFail(String msg) {
                // Init and login failures are only logged; the notifier hears nothing, so the page
                // gets no failure callback.
                Log.e(TAG, "init fail: " + msg);
            }
        });
        sdk.setOnLoginListener(new KxyxSDK.onLoginListener() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                notifier.loginSuccess(userInfoBean);
            }

            @Override
            public void onFail(String msg) {
                Log.e(TAG, "login fail: " + msg);
            }
        });
        sdk.setOnLogoutListener(new KxyxSDK.onLogoutListener() {
            @Override
            public void onResponse() {
                notifier.signOut();
            }
        });
        sdk.setOnPayListener(new KxyxSDK.onPayListener() {
            @Override
            public void onResponse(PayStateBean data) {
                // "1"为支付成功，其余为失败
                if ("1".equals(data.getState())) {
                    // Any other state is dropped without a notifier call or a log line.
                    notifier.paySuccess(data);
                }
            }
        });
        // Role report and chat-log report results only go to the log; callers of report learn
        // nothing of the outcome.
        sdk.setOnUpgradeListener(new KxyxSDK.onUpgradeListener() {
            @Override
            public void onSuccess(ReportBean response) {
                Log.d(TAG, "report: " + response);
            }

            @Override
            public void onFail(String msg) {
                Log.e(TAG, "report fail: " + msg);
            }
        });
        sdk.setOnChatLogListener(new KxyxSDK.onChatLogListener() {
            @Override
            public void onSuccess(ReportBean response) {
                Log.d(TAG, "chat log: " + response);
            }

            @Override
            public void onFail(String msg) {
                Log.e(TAG, "chat log fail: " + msg);
            }
        });
        // Called last, after all six listeners are set.
        sdk.init(activity);
    }

    /**
     * Returns false at the first permission not granted, and true only when both in PERMISSIONS
     * are granted.
     */
    public static boolean checkPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(sActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions() {
        // The answer arrives at the stored activity's permission-result callback with request code
        // 1; this method does not wait for it.
        ActivityCompat.requestPermissions(sActivity, PERMISSIONS, PERMISSION_REQUEST_CODE);
    }

    public static void signIn() {
        KxyxSDK.getInstance().login(sActivity);
    }

    /**
     * 角色上报；带 msg 的是聊天记录上报
     */
    public static void report(String json) {
        try {
            JSONObject data = new JSONObject(json);
            // The presence of the msg key alone decides the route. For example,
            // {"server_id":"1","msg":"hi"} goes to reportChatLog, and every field it lacks is sent
            // as an empty string, because optString returns "" for missing keys.
            if (data.has("msg")) {
                KxyxSDK.getInstance().reportChatLog(data.optString("server_id"), data.optString("server_name"),
                        data.optString("role_id"), data.optString("role_name"), data.optString("ymd"),
                        data.optString("his"), data.optString("msg"), data.optString("votes"));
            } else {
                KxyxSDK.getInstance().reportUpgrade(data.optString("server_id"), data.optString("server_name"),
                        data.optString("role_id"), data.optString("role_name"), data.optString("level"),
                        data.optString("ext"));
            }
        } catch (JSONException e) {
            // Malformed JSON is logged together with the raw text, and the SDK is not called.
            Log.e(TAG, "report json error: " + json);
        }
    }

    public static void pay(String json) {
        try {
            JSONObject data = new JSONObject(json);
            // Any key missing from the JSON is passed on as an empty string, so the SDK still
            // receives all eleven arguments.
            KxyxSDK.getInstance().pay(sActivity, data.optString("amount"), data.optString("goods"),
                    data.optString("goods_desc"), data.optString("game_order_sn"), data.optString("game_api_url"),
                    data.optString("game_server_id"), data.optString("game_zone"), data.optString("role_id"),
                    data.optString("role_name"), data.optString("ext"));
        } catch (JSONException e) {
            Log.e(TAG, "pay json error: " + json);
        }
    }
}
