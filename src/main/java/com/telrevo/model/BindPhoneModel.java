package com.telrevo.model;

import android.text.TextUtils;

import com.telrevo.KxyxSDK;
import com.telrevo.bean.UserInfoBean;
import com.telrevo.constant.MyConstants;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.utils.MD5Util;
import com.telrevo.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneModel {

    public void bindPhone(final String mobile, final String captcha,
                          final String account, final String password, final ValueCallBack<String> valueCallBack) {
        String url = HttpConstants.URL_BIND_PHONE;
        Map<String, String> params = new HashMap<>();
        params.put(HttpConstants.MOBILE, mobile);
        params.put(HttpConstants.CAPTCHA, captcha);
        params.put(HttpConstants.USER_NAME, account);
        params.put(HttpConstants.PASSWORD, MD5Util.getMd5(password));

        MyHttpUtils.post(url, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                String info = data.optString(HttpConstants.INFO);
                valueCallBack.onSuccess(info);
                //保存手机号
                SharedPreferencesUtil.save(HttpConstants.MOBILE, mobile);
            }

            @Override
            public void onFail(String msg) {
                valueCallBack.onFail(msg);
            }
        });
    }

    public void saveCache(String loginResult) {
        try {
            JSONObject jsonObject = new JSONObject(loginResult);
            String username = jsonObject.optString("username");
            String nickname = jsonObject.optString("nickname");
            String headImg = jsonObject.optString("head_img");
            String password = jsonObject.optString("password");
            String mobile = jsonObject.optString("mobile");
            SharedPreferencesUtil.save("isAuto", true);
            SharedPreferencesUtil.save("account", username);
            SharedPreferencesUtil.save("pass", MD5Util.getMd5(password));
            SharedPreferencesUtil.save("isLogin", true);
            SharedPreferencesUtil.save(HttpConstants.NICK_NAME, nickname);
            SharedPreferencesUtil.save("head_img", headImg);
            SharedPreferencesUtil.save(HttpConstants.MOBILE, mobile);
            KxyxSDK kxyxSDK = KxyxSDK.getInstance();
            if (kxyxSDK.mOnLoginListener != null) {
                //特定渠道不加前缀，其余用户名前加渠道标识
                String newUserName;
                if (TextUtils.equals(MyConstants.SILAS_ID, "muzhi8")) {
                    newUserName = "";
                } else {
                    newUserName = MyConstants.SILAS_ID;
                }
                newUserName += username;
                kxyxSDK.mOnLoginListener.onSuccess(new UserInfoBean(newUserName, nickname, headImg));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //发送手机验证
    public void sendCheckCode(String mobile, String codeType, final ValueCallBack<String> valueCallBack) {
        String url = HttpConstants.URL_SEND_CHECK_CODE;
        Map<String, String> params = new HashMap<>();
        params.put(HttpConstants.MOBILE, mobile);
        params.put(HttpConstants.CODE_TYPE, codeType);

        MyHttpUtils.postWithToken(url, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                String info = data.optString(HttpConstants.INFO);
                valueCallBack.onSuccess(info);
            }

            @Override
            public void onFail(String msg) {
                valueCallBack.onFail(msg);
            }
        });
    }

    //携带用户名和密码发送验证码
    public void sendCheckCode(String mobile, String codeType, String username, String pwd, final ValueCallBack<String> valueCallBack) {
        final String url = HttpConstants.URL_SEND_CHECK_CODE;
        Map<String, String> params = new HashMap<>();
        params.put(HttpConstants.MOBILE, mobile);
        params.put(HttpConstants.CODE_TYPE, codeType);
        params.put(HttpConstants.USER_NAME, username);
        params.put(HttpConstants.PASSWORD, MD5Util.getMd5(pwd));

        MyHttpUtils.post(url, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                String info = data.optString(HttpConstants.INFO);
                valueCallBack.onSuccess(info);
            }

            @Override
            public void onFail(String msg) {
                valueCallBack.onFail(msg);
            }
        });
    }

    /**
     * 绑定手机号
     * @param mobile  手机号
     * @param captcha  验证码
     * @param valueCallBack  回调
     */
    public void bindPhone(final String mobile, String captcha,final ValueCallBack<String> valueCallBack) {
        String url = HttpConstants.URL_BIND_PHONE;
        Map<String, String> params = new HashMap<>();
        params.put(HttpConstants.MOBILE, mobile);
        params.put(HttpConstants.CAPTCHA, captcha);
        MyHttpUtils.postWithToken(url, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                String cardNo = data.optJSONObject ("data").optString ("card_no");
                valueCallBack.onSuccess(cardNo);
                //保存手机号
                SharedPreferencesUtil.save(HttpConstants.MOBILE, mobile);
            }

            @Override
            public void onFail(String msg) {
                valueCallBack.onFail(msg);
            }
        });
    }
}
