/*
 * Callbacks reporting a third-party authorization's user info, cancellation or error.
 */
package com.telrevo.utils.umeng;

/**
 * 第三方授权监听
 */
public interface ThreePlatformAuthListener {
    void onAuthComplete(ThreePlatformUserInfoEntity userInfo);

    void onAuthCancel();

    void onAuthError();
}
