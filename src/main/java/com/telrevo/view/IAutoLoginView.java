/*
 * Base view plus success and failure callbacks for automatic login.
 */
package com.telrevo.view;

/**
 * 自动登录曝露的接口回调
 */
public interface IAutoLoginView extends IBaseView {
    void autoLoginSuccess();

    void autoLoginFail();
}
