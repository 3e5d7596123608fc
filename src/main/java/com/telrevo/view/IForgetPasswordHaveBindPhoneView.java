/*
 * Base view with a go-to-login callback and a countdown timer hook.
 */
package com.telrevo.view;

/**
 * 绑定了手机忘记密码曝露的接口回调
 */
public interface IForgetPasswordHaveBindPhoneView extends IBaseView {
    void goToLogin();

    void countDownTimer();
}
