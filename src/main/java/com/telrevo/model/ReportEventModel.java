/*
 * Fire-and-forget reporting of a custom event number. It posts the type and ignores success. On
 * failure it only writes a log line, so callers get no result.
 */
package com.telrevo.model;

import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.utils.log.KLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 自定义事件上报
 */
public class ReportEventModel {

    public void report(int type) {
        Map<String, String> params = new HashMap<>();
        // The int is sent as its decimal string; for example, 3 becomes "3".
        params.put(HttpConstants.TYPE, String.valueOf(type));
        MyHttpUtils.post(HttpConstants.URL_REPORT_EVENT, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
            }

            @Override
            public void onFail(String msg) {
                KLog.e("事件上报失败" + msg);
            }
        });
    }
}
