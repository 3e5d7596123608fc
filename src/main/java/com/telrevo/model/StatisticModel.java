/*
 * Reports an app launch by posting an empty map to the first-load endpoint. Success is ignored and
 * failure is only logged.
 */
package com.telrevo.model;

import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.utils.log.KLog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 启动统计
 */
public class StatisticModel {

    public void statisticLaunch() {
        // A new empty map goes with each call; the request carries no parameters of its own.
        MyHttpUtils.post(HttpConstants.URL_FIRST_LOAD, new HashMap<String, String>(), new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
            }

            @Override
            public void onFail(String msg) {
                KLog.e("启动统计失败" + msg);
            }
        });
    }
}
