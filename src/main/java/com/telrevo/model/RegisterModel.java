/*
 * Registers an account and treats success as a login. It posts the username with the MD5 digest of
 * the password and writes the returned profile to the same cache a trial login uses. It then
 * reports a UserInfoBean built from the response.
 */
package com.telrevo.model;

import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.bean.UserInfoBean;
import com.telrevo.utils.MD5Util;
import com.telrevo.utils.bytedance.ByteDanceHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 账号注册，成功后即登录
 */
public class RegisterModel {

    public void register(String username, final String password, final ValueCallBack<UserInfoBean> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put(HttpConstants.USER_NAME, username);
        // Only this request parameter is digested; the success handler passes the raw password
        // argument to saveCache.
        params.put(HttpConstants.PASSWORD, MD5Util.getMd5(password));
        // setMuid receives the map before posting, so whatever it adds is sent along with the
        // username and password.
        ByteDanceHelper.setMuid(params);
        MyHttpUtils.post(HttpConstants.URL_REGISTER, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Username, nickname, avatar and mobile come from the server's data object, not
                // from the arguments.
                JSONObject data = jsonObject.optJSONObject("data");
                // 注册成功后默认自动登录，与试玩账号一样保存登录信息
                new TryPlayModel().saveCache(data.optString("username"), password, data.optString("nickname"),
                        data.optString("head_img"), data.optString("mobile"));
                // The callback fires only after saveCache has run, so listeners already see the
                // new account cached.
                callBack.onSuccess(new UserInfoBean(data.optString("username"), data.optString("nickname"), data.optString("head_img")));
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }
}
