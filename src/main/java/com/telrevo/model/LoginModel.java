/*
 * Handles sign-in by account password, by WeChat union id, and by trial play, each through a POST
 * to the server. On success, the two login paths write the user's account, password hash, login
 * flags and profile into SharedPreferences. They then build a UserInfoBean, deliver it to the
 * caller's callback, and afterwards deliver it to the SDK-wide login listener if one is set. The
 * stored "pass" value written here is read back by login() on later calls and is also updated by
 * the password-change model. On failure, each sign-in path sets isLogin to false before reporting
 * the error.
 */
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
import com.telrevo.utils.bytedance.ByteDanceHelper;
import com.telrevo.utils.bytedance.ReportRegisterModel;
import com.telrevo.utils.kuaishou.KuaiShouHelper;
import com.telrevo.utils.reyun.ReYunHelper;
import com.telrevo.utils.umeng.UmengHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginModel {

    public void checkBindPhone(String username, final ValueCallBack<String> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        MyHttpUtils.post(HttpConstants.URL_CHECK_BIND_PHONE, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onFail(String error) {
                callBack.onFail(error);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                callBack.onSuccess(jsonObject.optString("data"));
            }
        });
    }

    public void login(final boolean isAuto,String username, String password, ValueCallBack<UserInfoBean> onLoginCallBack) {
        final String md5;
        // password must not be null, since its length decides whether it is hashed here or may be
        // reused as an already stored hash.
        int length = password.length();
        if (length < 20) {
            md5 = MD5Util.getMd5(password);
        } else {
            // a long password may already be the stored hash
            String pass = (String) SharedPreferencesUtil.get("pass", "");
            // contains rather than equals is used, so a typed value of 20 or more characters that
            // appears anywhere inside the stored "pass" string causes the whole stored string to
            // be sent unhashed; otherwise the typed value is hashed like a short one.
            if (pass.contains(password)) {
                md5 = pass;
            } else {
                md5 = MD5Util.getMd5(password);
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", md5);
        // The same map is handed to ByteDanceHelper before posting, so whatever it puts there goes
        // out with the login request.
        ByteDanceHelper.setMuid(params);
        final KxyxSDK kxyxSDK = KxyxSDK.getInstance();
        String loginUrl = HttpConstants.URL_LOGIN;
        MyHttpUtils.post(loginUrl, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject data = jsonObject.optJSONObject("data");
                String usernameSuccess = data.optString("username");
                String nickname = data.optString("nickname");
                String head_img = data.optString("head_img");
                String tel = data.optString("mobile");
                String idCard = data.optString("identityno");

                // 保存账号密码
                SharedPreferencesUtil.save("isAuth", false);
                SharedPreferencesUtil.save("isAuto", isAuto);
                SharedPreferencesUtil.save("account", usernameSuccess);
                // md5 is the exact value that was sent, so a later login can match it through the
                // long-password branch above.
                SharedPreferencesUtil.save("pass", md5);
                SharedPreferencesUtil.save("isLogin", true);
                SharedPreferencesUtil.save("nickname",nickname);
                SharedPreferencesUtil.save("head_img",head_img);
                SharedPreferencesUtil.save("mobile",tel);
                SharedPreferencesUtil.save("id_card",idCard);
                // The account id shown to the game is SILAS_ID prefixed to the username, except
                // when SILAS_ID is "muzhi8", which gets no prefix; for example, SILAS_ID "ab" and
                // username "u1" give "abu1".
                String silasId = TextUtils.equals(MyConstants.SILAS_ID, "muzhi8") ? "" : MyConstants.SILAS_ID;
                UserInfoBean userInfoBean = new UserInfoBean(silasId + usernameSuccess,nickname,head_img);
                onLoginCallBack.onSuccess(userInfoBean);
                // 登录回调
                KxyxSDK.onLoginListener loginListener = kxyxSDK.mOnLoginListener;
                if (loginListener != null) {
                    loginListener.onSuccess(userInfoBean);
                }
            }

            @Override
            public void onFail(String error) {
                // Only the login flag is cleared; account, pass and profile values from an earlier
                // success stay stored.
                SharedPreferencesUtil.save("isLogin", false);
                onLoginCallBack.onFail(error);
            }
        });
    }

    /**
     * 试玩
     *
     * @param onLoginCallBack
     */
    public void tryPlay(final ValueCallBack<JSONObject> onLoginCallBack) {
        KxyxSDK.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("game_type", "1");
        ByteDanceHelper.setMuid(params);
        String tryPlayUrl = HttpConstants.URL_TRY_PLAY;
        MyHttpUtils.post(tryPlayUrl, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onFail(String error) {
                // Trial play stores nothing on success and hands the raw data object to the
                // caller, but a failure still clears isLogin.
                SharedPreferencesUtil.save("isLogin", false);
                onLoginCallBack.onFail(error);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject data = jsonObject.optJSONObject("data");
                onLoginCallBack.onSuccess(data);
            }
        });
    }

    public void wechatLogin(final String unionid, final String nickname, ValueCallBack<UserInfoBean> onLoginCallBack) {
        Map<String, String> params = new HashMap<>();
        params.put("username", unionid);
        // The password is derived from the union id alone: the id repeated three times and hashed,
        // so "ab" becomes the MD5 of "ababab", and the same value is recomputed for storage below.
        params.put("password", MD5Util.getMd5(unionid + unionid + unionid));
        params.put("reg_type", "wx");
        params.put("platform_unionid", unionid);
        params.put("platform_nickname", nickname);
        ByteDanceHelper.setMuid(params);
        final KxyxSDK kxyxSDK = KxyxSDK.getInstance();
        String loginUrl = HttpConstants.URL_LOGIN;
        MyHttpUtils.post(loginUrl, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject data = jsonObject.optJSONObject("data");
                String usernameSuccess = data.optString("username");
                String nicknameStr = data.optString("nickname");
                String head_img = data.optString("head_img");
                String tel = data.optString("mobile");
                String idCard = data.optString("identityno");
                String isRegister = data.optString("is_register");

                // 保存账号密码
                SharedPreferencesUtil.save("isAuto", false);
                SharedPreferencesUtil.save("isAuth", true);
                SharedPreferencesUtil.save("account", usernameSuccess);
                SharedPreferencesUtil.save("pass", MD5Util.getMd5(unionid + unionid + unionid));
                SharedPreferencesUtil.save("isLogin", true);
                SharedPreferencesUtil.save("nickname", nicknameStr);
                SharedPreferencesUtil.save("head_img",head_img);
                SharedPreferencesUtil.save("mobile",tel);
                SharedPreferencesUtil.save("id_card",idCard);
                String silasId = TextUtils.equals(MyConstants.SILAS_ID, "muzhi8") ? "" : MyConstants.SILAS_ID;
                UserInfoBean userInfoBean = new UserInfoBean(silasId + usernameSuccess,nicknameStr,head_img);

                // Registration reports go out only when the server marks this login as a new
                // account with is_register "1".
                if (TextUtils.equals(isRegister, "1")) {
                    ReYunHelper.setRegisterWithAccountID(userInfoBean.getUsername());
                    ByteDanceHelper.onEventRegister("wechat");
                    KuaiShouHelper.onRegister();
                    new ReportRegisterModel().report(userInfoBean.getUsername(), 2);
                    new ReportEventModel().report(12);
                }

                // These sign-in reports run on every successful WeChat login, new or returning,
                // using the prefixed id; the account-password path makes none of them.
                ReYunHelper.setLoginSuccessBusiness(userInfoBean.getUsername());
                ByteDanceHelper.setUserUniqueID(userInfoBean.getUsername());
                UmengHelper.onProfileSignIn(userInfoBean.getUsername());

                onLoginCallBack.onSuccess(userInfoBean);
                // 登录回调
                KxyxSDK.onLoginListener loginListener = kxyxSDK.mOnLoginListener;
                if (loginListener != null) {
                    loginListener.onSuccess(userInfoBean);
                }
            }

            @Override
            public void onFail(String error) {
                SharedPreferencesUtil.save("isLogin", false);
                onLoginCallBack.onFail(error);
            }
        });
    }

}
