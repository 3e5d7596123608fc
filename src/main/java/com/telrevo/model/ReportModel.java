/*
 * Sends role data to the server and forwards the outcome to listeners held on the KxyxSDK
 * singleton. Both report methods start from roleParams and add their own fields before posting
 * through postWithCJ655. The upgrade listener and the chat-log listener are looked up only when a
 * response arrives, so a listener registered after the call still receives it. A null listener
 * means the result is dropped.
 */
package com.telrevo.model;

import com.telrevo.KxyxSDK;
import com.telrevo.bean.ReportBean;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 角色信息上报
 */
public class ReportModel {

    /**
     * Adds level and ext to the four role fields; the outcome goes to mOnUpgradeListener.
     */
    public void reportUpgrade(String server_id, String server_name, String roleId, String roleName, String level, String ext) {
        Map<String, String> params = roleParams(server_id, server_name, roleId, roleName);
        params.put(HttpConstants.LEVEL, level);
        params.put(HttpConstants.EXT, ext);
        MyHttpUtils.postWithCJ655(HttpConstants.URL_REPORT_UPGRADE, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // Read at callback time, not when the report started.
                KxyxSDK.onUpgradeListener listener = KxyxSDK.getInstance().mOnUpgradeListener;
                if (listener != null) {
                    // On success the listener gets a ReportBean with 0 and the response's INFO
                    // string, or "" if that key is absent.
                    listener.onSuccess(new ReportBean(0, data.optString(HttpConstants.INFO)));
                }
            }

            @Override
            public void onFail(String msg) {
                KxyxSDK.onUpgradeListener listener = KxyxSDK.getInstance().mOnUpgradeListener;
                if (listener != null) {
                    listener.onFail(msg);
                }
            }
        });
    }

    /**
     * Adds ymd, his, msg and votes to the role fields under those literal keys; the outcome goes
     * to mOnChatLogListener.
     */
    public void reportChatLog(String server_id, String server_name, String roleId, String roleName, String ymd, String his, String msg, String votes) {
        Map<String, String> params = roleParams(server_id, server_name, roleId, roleName);
        params.put("ymd", ymd);
        params.put("his", his);
        params.put("msg", msg);
        params.put("votes", votes);
        MyHttpUtils.postWithCJ655(HttpConstants.URL_REPORT_CHAT_LOG, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                KxyxSDK.onChatLogListener listener = KxyxSDK.getInstance().mOnChatLogListener;
                if (listener != null) {
                    // Success is delivered exactly as in reportUpgrade, but to the chat-log
                    // listener.
                    listener.onSuccess(new ReportBean(0, data.optString(HttpConstants.INFO)));
                }
            }

            @Override
            public void onFail(String error) {
                KxyxSDK.onChatLogListener listener = KxyxSDK.getInstance().mOnChatLogListener;
                if (listener != null) {
                    listener.onFail(error);
                }
            }
        });
    }

    /**
     * Returns a new HashMap on each call, so keys added by one report never leak into another.
     */
    private Map<String, String> roleParams(String server_id, String server_name, String roleId, String roleName) {
        Map<String, String> params = new HashMap<>();
        params.put(HttpConstants.SERVER_ID, server_id);
        params.put(HttpConstants.SERVER_NAME, server_name);
        params.put(HttpConstants.ROLE_ID, roleId);
        params.put(HttpConstants.ROLE_NAME, roleName);
        return params;
    }
}
