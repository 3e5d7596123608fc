package com.telrevo.http;

import android.text.TextUtils;

import com.telrevo.KxyxSDK;
import com.telrevo.utils.DeviceIdUtil;
import com.telrevo.utils.MD5Util;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.utils.SimulatorUtil;
import com.telrevo.utils.log.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHttpUtils {

    private static void execute(final ValueCallBack<JSONObject> callBack, PostFormBuilder builder) {
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callBack != null) {
                    callBack.onFail("网络异常");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    KLog.e(response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (TextUtils.equals(jsonObject.optString("flag"), "success")) {
                        //请求成功，有数据
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            callBack.onSuccess(jsonObject);
                        } else {
                            String info = jsonObject.optString("info");
                            if (!info.isEmpty()) {
                                callBack.onSuccess(jsonObject);
                            } else {
                                //无数据但请求成功
                                callBack.onFail("网络异常");
                            }
                        }
                    } else {
                        //请求失败了
                        String info = jsonObject.optString("info");
                        if (!info.isEmpty()) {
                            //给出提示失败原因
                            callBack.onFail(info);
                        } else {
                            callBack.onFail("网络异常");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    KLog.e("MyhttpUtils-error", e.toString() + "");
                    callBack.onFail("网络异常");
                }
            }
        });
    }

    public static void post(String url, Map<String, String> params, ValueCallBack<JSONObject> callback) {
        KxyxSDK kxyxSDK = KxyxSDK.getInstance();
        PostFormBuilder builder = OkHttpUtils.post()
                .url(url);
        //公共参数
        params.put(HttpConstants.SYSTEM_PLATFORM, "1");
        if (SimulatorUtil.isSimulator()) {
            params.put(HttpConstants.IS_SIMULATOR, "1");
        } else {
            params.put(HttpConstants.IS_SIMULATOR, "0");
        }
        params.put(HttpConstants.UNIQUE_FLAG, DeviceIdUtil.getDeviceId());
        params.put(HttpConstants.GAME_ID, kxyxSDK.getGameId());
        params.put(HttpConstants.CHANNEL_ID, kxyxSDK.getChannelId());

        for (Map.Entry<String, String> item : params.entrySet()) {
            builder.addParams(item.getKey(), item.getValue());
        }
        //日志中不输出密码
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove(HttpConstants.PASSWORD);
        KLog.e(url + logParams.toString());
        execute(callback, builder);
    }

    public static void postWithToken(String url, Map<String, String> params, ValueCallBack<JSONObject> callback) {
        KxyxSDK kxyxSDK = KxyxSDK.getInstance();
        PostFormBuilder builder = OkHttpUtils.post()
                .url(url);
        //用户名，密码
        String userName = (String) SharedPreferencesUtil.get("account", "");
        String pwd = (String) SharedPreferencesUtil.get("pass", "");
        params.put(HttpConstants.USER_NAME, userName);
        params.put(HttpConstants.PASSWORD, pwd);
        //公共参数
        params.put(HttpConstants.SYSTEM_PLATFORM, "1");
        if (SimulatorUtil.isSimulator()) {
            params.put(HttpConstants.IS_SIMULATOR, "1");
        } else {
            params.put(HttpConstants.IS_SIMULATOR, "0");
        }
        params.put(HttpConstants.UNIQUE_FLAG, DeviceIdUtil.getDeviceId());
        params.put(HttpConstants.GAME_ID, kxyxSDK.getGameId());
        params.put(HttpConstants.CHANNEL_ID, kxyxSDK.getChannelId());
        for (Map.Entry<String, String> item : params.entrySet()) {
            builder.addParams(item.getKey(), item.getValue());
        }
        //日志中不输出密码
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove(HttpConstants.PASSWORD);
        KLog.e(url + logParams.toString());
        execute(callback, builder);
    }

    public static void postWithCJ655(String url, Map<String, String> params, ValueCallBack<JSONObject> callback) {
        KxyxSDK kxyxSDK = KxyxSDK.getInstance();
        PostFormBuilder builder = OkHttpUtils.post()
                .url(url);
        params.put(HttpConstants.SYSTEM_PLATFORM, "1");
        if (SimulatorUtil.isSimulator()) {
            params.put(HttpConstants.IS_SIMULATOR, "1");
        } else {
            params.put(HttpConstants.IS_SIMULATOR, "0");
        }
        params.put(HttpConstants.UNIQUE_FLAG, DeviceIdUtil.getDeviceId());
        params.put(HttpConstants.GAME_ID, kxyxSDK.getGameId());
        params.put(HttpConstants.CHANNEL_ID, kxyxSDK.getChannelId());
        //签名：区服id + 角色id + 等级 + 盐值 的MD5
        String sign = params.get(HttpConstants.SERVER_ID) + params.get(HttpConstants.ROLE_ID) + params.get(HttpConstants.LEVEL) + "YOUR_SIGN_SALT";
        sign = MD5Util.getMd5(sign);
        params.put("sign", sign);

        for (Map.Entry<String, String> item : params.entrySet()) {
            builder.addParams(item.getKey(), item.getValue());
        }
        //日志中不输出密码
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove(HttpConstants.PASSWORD);
        KLog.e(url + logParams.toString());
        execute(callback, builder);
    }

}
