/*
 * Backs the personal center screen. It loads the full profile from the user-info endpoint into a
 * UserCenterInfo and stores the unread-message value in preferences under IS_UNREAD.
 */
package com.telrevo.model;

import com.telrevo.bean.UserCenterInfo;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.utils.SharedPreferencesUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 个人中心
 */
public class UserCenterModel {

    public void getUserInfo(final ValueCallBack<UserCenterInfo> callBack) {
        // Same endpoint PayWayModel uses, but this reads seven fields.
        MyHttpUtils.postWithToken(HttpConstants.URL_USER_INFO, new HashMap<String, String>(), new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject data = jsonObject.optJSONObject("data");
                // Argument order is username, nickname, head_img, mobile, back_coin, coin,
                // message; missing keys become "".
                callBack.onSuccess(new UserCenterInfo(data.optString("username"), data.optString("nickname"),
                        data.optString("head_img"), data.optString("mobile"), data.optString("back_coin"),
                        data.optString("coin"), data.optString("message")));
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * 保存未读消息数量，悬浮球据此切换图标
     */
    public void saveUnreadMessage(String message) {
        // A null value is stored as "0", so readers always find a string; for example, null
        // becomes "0" and "3" stays "3".
        SharedPreferencesUtil.save("IS_UNREAD", message == null ? "0" : message);
    }
}
