/*
 * Sends the activation request: builds a parameter map, fills it with device identifiers through
 * ByteDanceHelper.setMuid and posts it to HttpConstants.BYTEDANCE_ACTIVE, only logging the result.
 */
package com.telrevo.utils.bytedance;

import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.utils.log.KLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ByteDanceModel {

    // 活跃接口
    public void active() {
        Map<String, String> params = new HashMap<>();

        // Outside the two ad channels the map stays empty and the post carries no parameters.
        ByteDanceHelper.setMuid(params);

        KLog.e("SILAS==" + params.toString());

        MyHttpUtils.post(HttpConstants.BYTEDANCE_ACTIVE, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                KLog.e("激活成功");
            }

            @Override
            public void onFail(String msg) {
                KLog.e("激活失败" + msg);
            }
        });
    }
}
