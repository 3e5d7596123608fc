/*
 * Changes the signed-in user's password by sending MD5 hashes of the old, new and repeated
 * passwords, so no plain text is posted. The server's info message goes to the caller. Only after
 * a successful change is the stored "pass" replaced with the new hash, keeping it in step with the
 * value login() compares against.
 */
package com.telrevo.model;

import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.utils.MD5Util;
import com.telrevo.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ModifyPwdModel {

    public void modifyPwd(String oldPwd, String newPwd, String rePwd, final ValueCallBack callBack) {
        final Map<String, String> params = new HashMap<>();
        String oldPwdMd5 = MD5Util.getMd5(oldPwd);
        final String newPwdMd5 = MD5Util.getMd5(newPwd);
        String rePwdMd5 = MD5Util.getMd5(rePwd);
        params.put("old_pwd", oldPwdMd5);
        params.put("new_pwd", newPwdMd5);
        params.put("re_pwd", rePwdMd5);

        MyHttpUtils.postWithToken(HttpConstants.URL_CHANGE_PWD, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onFail(String error) {
                callBack.onFail(error);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                String info = jsonObject.optString("info");
                callBack.onSuccess(info);
                // The stored hash changes after the caller is notified and never on failure.
                SharedPreferencesUtil.save("pass", newPwdMd5);
            }
        });

    }
}
