/*
 * Fetches the two balances used by the payment screens. It posts an empty parameter map to the
 * user-info endpoint through postWithToken and turns the response's data object into an
 * AnotherPayBean. A failure message is passed to the caller unchanged.
 */
package com.telrevo.model;

import com.telrevo.bean.AnotherPayBean;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 平台币、返利币余额
 */
public class PayWayModel {

    public void getUserInfo(final ValueCallBack<AnotherPayBean> callBack) {
        MyHttpUtils.postWithToken(HttpConstants.URL_USER_INFO, new HashMap<String, String>(), new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                // The constructor takes back_coin first and coin second. optString yields an empty
                // string for a missing key, so an absent balance reaches the bean as "".
                callBack.onSuccess(new AnotherPayBean(data.optString("back_coin"), data.optString("coin")));
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }
}
