/*
 * Wraps Umeng's share API for WEIXIN login. wechatLogin checks that the app is installed, then
 * requests platform info. deleteWechatOauth revokes authorization. Both report through a new
 * UmAuthListener. The API instance is obtained once in the constructor, and the hosting Activity
 * forwards onActivityResult and onSaveInstanceState to it and calls release at the end.
 */
package com.telrevo.utils.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telrevo.utils.ToastUtil;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟第三方授权
 */
public class UmThreePlatformAuthManager {

    private final UMShareAPI mUmShareAPI;
    private Context mContext;

    /**
     * The context is later cast to Activity, so it must be an Activity for the install check and
     * login to work.
     */
    public UmThreePlatformAuthManager(Context context) {
        this.mContext = context;
        mUmShareAPI = UMShareAPI.get(context);
    }

    /**
     * Registers appId and appSecret for WEIXIN through the static PlatformConfig, independent of
     * any manager instance.
     */
    public static void setWeixin(Context context, String key, String appId, String appSecret) {
        PlatformConfig.setWeixin(appId, appSecret);
    }

    /**
     * 微信撤销授权
     */
    public void deleteWechatOauth(Activity activity, ThreePlatformAuthListener threePlatformAuthListener) {
        if (mUmShareAPI != null) {
            mUmShareAPI.deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UmAuthListener(threePlatformAuthListener));
        }
    }

    /**
     * 判断微信APP是否安装
     *
     * @return true, 安装； false, 未安装
     */
    public boolean isWechatInstall() {
        return mUmShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN);
    }

    /**
     * 获取用户信息
     */
    public void wechatLogin(ThreePlatformAuthListener threePlatformAuthListener) {
        // When the app is not installed, the user sees a toast and the listener is never called
        // from this request.
        if (!isWechatInstall()) {
            ToastUtil.show("您没有安装微信，请先安装！");
            return;
        }
        // Exceptions thrown while requesting platform info are printed and not rethrown.
        try {
            if (mUmShareAPI != null) {
                mUmShareAPI.getPlatformInfo((Activity) mContext, SHARE_MEDIA.WEIXIN, new UmAuthListener(threePlatformAuthListener));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mUmShareAPI != null) {
            mUmShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mUmShareAPI != null) {
            mUmShareAPI.onSaveInstanceState(outState);
        }
    }

    /**
     * 清理资源释放内存
     */
    public void release() {
        if (mUmShareAPI != null) {
            mUmShareAPI.release();
        }
    }
}
