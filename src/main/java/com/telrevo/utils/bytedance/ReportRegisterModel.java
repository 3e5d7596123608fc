/*
 * Reports a new registration to HttpConstants.REGISTER_REPORT_LOG, only on the ByteDance channel;
 * the username and register type go into the posted map beside the device identifiers from
 * ByteDanceHelper.setMuid, and the outcome is only logged.
 */
package com.telrevo.utils.bytedance;

import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.utils.log.KLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReportRegisterModel {
    public void report(String userName, int registerType) {
        if (!ByteDanceHelper.IS_BYTE_DANCE_CHANNEL) {
            return;
        }

        Map<String, String> params = new HashMap<>();

        params.put("username", userName);
        // The type travels as its decimal string, so 2 becomes "2".
        params.put("register_type", String.valueOf(registerType));
        ByteDanceHelper.setMuid(params);

        MyHttpUtils.post(HttpConstants.REGISTER_REPORT_LOG, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject info) {
                KLog.e("注册上报成功");
            }

            @Override
            public void onFail(String msg) {
                KLog.e("注册上报失败" + msg);
            }
        });
    }
}
