/*
 * Writes a freshly logged-in account's profile as a JSON string through BindPhoneModel.saveCache.
 * It first marks the account as not verified and clears any stored id card. RegisterModel calls it
 * after a successful registration.
 */
package com.telrevo.model;

import com.telrevo.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试玩账号或新注册账号登录后保存账号信息
 */
public class TryPlayModel {

    /**
     * Stores the password exactly as received; RegisterModel passes the undigested one.
     */
    public void saveCache(String username, String password, String nickname, String headImg, String mobile) {
        try {
            // All puts happen before any preference is written, so a JSONException leaves stored
            // state untouched.
            JSONObject object = new JSONObject();
            object.put("username", username);
            object.put("password", password);
            object.put("nickname", nickname);
            object.put("head_img", headImg);
            object.put("mobile", mobile);
            SharedPreferencesUtil.save("isAuth", false);
            // 新账号还没有实名，不沿用上一个账号的身份证
            SharedPreferencesUtil.save("id_card", "");
            // The JSON holds the keys username, password, nickname, head_img and mobile.
            new BindPhoneModel().saveCache(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
