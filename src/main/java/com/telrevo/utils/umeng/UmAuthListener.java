/*
 * Adapts Umeng auth callbacks to ThreePlatformAuthListener. Only WEIXIN authorize or user-info
 * results build a user entity, taken from the unionid, name and iconurl keys. A revoke passes null
 * instead. Errors and cancels always reach the listener, with a toast shown only for WEIXIN
 * authorize or info actions.
 */
package com.telrevo.utils.umeng;

import android.content.Context;

import com.telrevo.KxyxSDK;
import com.telrevo.utils.ToastUtil;
import com.telrevo.widget.dialog.LoadingDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 友盟授权监听
 */
public class UmAuthListener implements UMAuthListener {

    private final Context mContext;
    private final LoadingDialog mLoadingDialog;
    private ThreePlatformAuthListener mThreePlatformAuthListener;

    /**
     * The listener may be null; every callback checks for null before forwarding.
     */
    public UmAuthListener(ThreePlatformAuthListener threePlatformAuthListener) {
        mThreePlatformAuthListener = threePlatformAuthListener;
        mLoadingDialog = new LoadingDialog();
        mContext = KxyxSDK.getInstance().getContext();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    // action: 0 授权, 1 撤销授权, 2 获取用户信息
    @Override
    public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
        // Action 0 or 2 on any other platform matches neither branch and reports nothing. For
        // example, WEIXIN with action 2 yields an entity of the three map values, and a missing
        // key becomes a null field.
        if ((action == 0 || action == 2) && share_media == SHARE_MEDIA.WEIXIN) {
            String unionId = map.get("unionid");
            String nickName = map.get("name");
            String iconUrl = map.get("iconurl");
            if (mThreePlatformAuthListener != null) {
                mThreePlatformAuthListener.onAuthComplete(new ThreePlatformUserInfoEntity(unionId, nickName, iconUrl));
            }
        } else if (action == 1) {
            if (mThreePlatformAuthListener != null) {
                mThreePlatformAuthListener.onAuthComplete(null);
            }
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
        if ((action == 0 || action == 2) && share_media == SHARE_MEDIA.WEIXIN) {
            ToastUtil.show("授权失败");
        }
        // Unlike the toast, the error callback fires for every platform and action.
        if (mThreePlatformAuthListener != null) {
            mThreePlatformAuthListener.onAuthError();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int action) {
        if ((action == 0 || action == 2) && share_media == SHARE_MEDIA.WEIXIN) {
            ToastUtil.show("授权取消");
        }
        if (mThreePlatformAuthListener != null) {
            mThreePlatformAuthListener.onAuthCancel();
        }
    }
}
