package com.telrevo.model;

import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.utils.MD5Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgetPasswordHaveBindPhoneModel {

    /**
     * 重置密码
     */
    public void resetPssword(String mobile, String password, String captcha, final ValueCallBack<String> callBack) {
        String url = HttpConstants.URL_RESET_PASSWORD_HAVE_BINDED;
        Map<String, String> params = new HashMap<>();
        params.put(HttpConstants.PASSWORD, MD5Util.getMd5(password));
        params.put(HttpConstants.MOBILE, mobile);
        params.put(HttpConstants.CAPTCHA, captcha);

        MyHttpUtils.post(url, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                String info = data.optString(HttpConstants.INFO);
                callBack.onSuccess(info);
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * 发送手机验证码
     */
    public void sendVerificationCode(String mobile, final ValueCallBack<String> callBack) {
        String url = HttpConstants.URL_SEND_CHECK_CODE;
        Map<String, String> params = new HashMap<>();
        params.put(HttpConstants.MOBILE, mobile);
        params.put(HttpConstants.CODE_TYPE, "2");

        MyHttpUtils.postWithToken(url, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                String info = data.optString(HttpConstants.INFO);
                callBack.onSuccess(info);
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }
}
