/*
 * Asks the server for start-up settings with an empty POST and turns the reply into an InitBean
 * for the caller. Only the is_certification field inside the data object is read. On failure, the
 * error string passes straight through to the caller.
 */
package com.telrevo.model;

import com.telrevo.bean.InitBean;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InitModel {
    public void init(final ValueCallBack<InitBean> callBack) {
        Map<String, String> params = new HashMap<>();
        MyHttpUtils.post(HttpConstants.INIT, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onFail(String error) {
                callBack.onFail(error);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                String isCertification = jsonObject.optJSONObject("data").optString("is_certification");
                InitBean initBean = new InitBean(isCertification);
                callBack.onSuccess(initBean);
            }
        });
    }
}
