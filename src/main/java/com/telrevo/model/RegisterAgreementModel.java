/*
 * Fetches the registration agreement text. It posts an empty map through plain post and hands the
 * callback the "content" string from the response's data object.
 */
package com.telrevo.model;

import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用户注册协议
 */
public class RegisterAgreementModel {

    public void getAgreement(final ValueCallBack<String> callBack) {
        MyHttpUtils.post(HttpConstants.URL_REGISTER_AGREEMENT, new HashMap<String, String>(), new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Only the text is delivered; any other fields in data are dropped.
                callBack.onSuccess(jsonObject.optJSONObject("data").optString("content"));
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }
}
