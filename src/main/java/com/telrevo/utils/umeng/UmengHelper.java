/*
 * Static wrappers over Umeng analytics. init configures the SDK, sign-in and sign-off link events
 * to an account, and exitGame reports the process ending. Every method except exitGame catches and
 * prints exceptions.
 */
package com.telrevo.utils.umeng;

import android.content.Context;

import com.telrevo.KxyxSDK;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟统计帮助类
 */
public class UmengHelper {

    private UmengHelper() {
    }

    /**
     * Uses the fixed channel "umeng", the phone device type and an empty push secret. It also
     * turns on SDK logging and sets page collection to automatic mode.
     */
    public static void init(Context context, String appKey) {
        try {
            //参数：上下文, Appkey, 渠道, 设备类型, push secret
            UMConfigure.init(context, appKey, "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
            UMConfigure.setLogEnabled(true);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 登录操作时上传账号给友盟
     *
     * @param userName 账号
     */
    public static void onProfileSignIn(String userName) {
        try {
            MobclickAgent.onProfileSignIn(userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销操作时通知友盟
     */
    public static void onProfileSignOff() {
        try {
            MobclickAgent.onProfileSignOff();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出游戏时通知友盟统计进程结束
     */
    public static void exitGame() {
        // Skips the call entirely when the SDK has no context.
        if (KxyxSDK.getInstance().getContext() != null) {
            MobclickAgent.onKillProcess(KxyxSDK.getInstance().getContext());
        }
    }
}
