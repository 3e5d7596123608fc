/*
 * Resets the password of an account with a bound phone in two steps. First a verification code is
 * requested, starting a countdown on success. Then the code and new password are checked locally
 * and submitted, and the view is sent to login on success.
 */
package com.telrevo.presenter;

import android.text.TextUtils;

import com.telrevo.http.ValueCallBack;
import com.telrevo.model.ForgetPasswordHaveBindPhoneModel;
import com.telrevo.utils.RegexValidateUtil;
import com.telrevo.view.IForgetPasswordHaveBindPhoneView;

/**
 * 已绑定手机的账号找回密码
 */
public class ForgetPasswordHaveBindPhonePresenter extends BasePresenter {
    private IForgetPasswordHaveBindPhoneView mView;
    private final ForgetPasswordHaveBindPhoneModel mModel;

    public ForgetPasswordHaveBindPhonePresenter(IForgetPasswordHaveBindPhoneView view) {
        mView = view;
        mModel = new ForgetPasswordHaveBindPhoneModel();
    }

    @Override
    public void initData(String... args) {
    }

    /**
     * The phone is passed to the model without a local check, unlike the password fields in
     * resetPssword.
     */
    public void sendVerificationCode(String phone) {
        mView.showLoading();
        mModel.sendVerificationCode(phone, new ValueCallBack<String>() {
            @Override
            public void onSuccess(String info) {
                mView.hideLoading();
                mView.showToast(info);
                // The countdown starts only after the server confirms the send.
                mView.countDownTimer();
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.showToast(msg);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure; for example, an empty code toasts
     * "请输入验证码" even when the passwords also differ.
     */
    public void resetPssword(String phone, String code, String password, String confirmPassword) {
        if (TextUtils.isEmpty(code)) {
            mView.showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mView.showToast("请输入新密码");
            return;
        }
        // The toast text suggests a minimum of six characters, but the rule lives in
        // RegexValidateUtil.isPassword.
        if (!RegexValidateUtil.isPassword(password)) {
            mView.showToast("密码长度不足6位或存在非法字符");
            return;
        }
        // TextUtils.equals compares content and treats two nulls as equal.
        if (!TextUtils.equals(password, confirmPassword)) {
            mView.showToast("两次输入的密码不一致");
            return;
        }
        mView.showLoading();
        // The model takes the password before the code, the reverse of this method's parameter
        // order.
        mModel.resetPssword(phone, password, code, new ValueCallBack<String>() {
            @Override
            public void onSuccess(String info) {
                mView.hideLoading();
                mView.showToast(info);
                // goToLogin runs only on success; a failure keeps the user on this screen to
                // retry.
                mView.goToLogin();
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.showToast(msg);
            }
        });
    }
}
