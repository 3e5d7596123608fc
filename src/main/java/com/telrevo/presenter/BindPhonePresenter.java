/*
 * Drives the phone-binding screen. Every action first checks the phone number, and the loading
 * indicator is shown only after validation passes. Each path then picks one of two model calls,
 * depending on isTryPlay. In trial mode the view's account and password go with the request, and a
 * successful bind also logs the trial account in. That login caches the view's JSON, closes the
 * screen, starts the floating view and the unread counter, and runs the second-day check.
 */
package com.telrevo.presenter;

import android.text.TextUtils;

import com.telrevo.cache.data.SpData;
import com.telrevo.constant.MyConstants;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.BindPhoneModel;
import com.telrevo.utils.RegexValidateUtil;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.view.IBindPhoneView;

/**
 * 绑定手机。从试玩页进入时（带试玩账号信息）绑定试玩账号，绑定后即登录
 */
public class BindPhonePresenter extends BasePresenter {
    private IBindPhoneView mView;
    private final BindPhoneModel mModel;

    public BindPhonePresenter(IBindPhoneView view) {
        mView = view;
        mModel = new BindPhoneModel();
    }

    @Override
    public void initData(String... args) {
    }

    /**
     * Trial mode is inferred only from whether the view's getJson is non-empty; an empty string or
     * null counts as normal binding.
     */
    private boolean isTryPlay() {
        return !TextUtils.isEmpty(mView.getJson());
    }

    /**
     * Returns true after showing a toast, so callers just return; for example, "" hits the first
     * toast, and a non-empty number rejected by isChinaPhoneLegal hits the second.
     */
    private boolean isPhoneIllegal(String phone) {
        if (TextUtils.isEmpty(phone)) {
            mView.showToast("请输入手机号");
            return true;
        }
        if (!RegexValidateUtil.isChinaPhoneLegal(phone)) {
            mView.showToast("请输入正确的手机号");
            return true;
        }
        return false;
    }

    public void sendCheckCode(String phone, String codeType) {
        if (isPhoneIllegal(phone)) {
            return;
        }
        // Loading starts only after validation, so a rejected number never leaves a spinner
        // showing.
        mView.showLoading();
        ValueCallBack<String> callBack = new ValueCallBack<String>() {
            @Override
            public void onSuccess(String info) {
                mView.hideLoading();
                mView.showToast(info);
                // The resend countdown starts only on success; a failed send leaves the button
                // usable.
                mView.countDown();
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.showToast(msg);
            }
        };
        // The same callback serves both model calls, so the UI response does not depend on the
        // mode.
        if (isTryPlay()) {
            mModel.sendCheckCode(phone, codeType, mView.getAccount(), mView.getPassword(), callBack);
        } else {
            mModel.sendCheckCode(phone, codeType, callBack);
        }
    }

    public void bindPhone(String phone, String checkCode) {
        if (isPhoneIllegal(phone)) {
            return;
        }
        // The code is checked only for emptiness; its format is left to the server.
        if (TextUtils.isEmpty(checkCode)) {
            mView.showToast("请输入验证码");
            return;
        }
        mView.showLoading();
        if (!isTryPlay()) {
            mModel.bindPhone(phone, checkCode, new ValueCallBack<String>() {
                @Override
                public void onSuccess(String giftCardNo) {
                    mView.hideLoading();
                    // A normal bind hands the returned string to the view as a gift card number.
                    mView.bindPhoneSuccess(giftCardNo);
                }

                @Override
                public void onFail(String msg) {
                    mView.hideLoading();
                    mView.showToast(msg);
                }
            });
            // Without this return, a normal bind would fall through into the trial-account request
            // as well.
            return;
        }
        mModel.bindPhone(phone, checkCode, mView.getAccount(), mView.getPassword(), new ValueCallBack<String>() {
            @Override
            public void onSuccess(String info) {
                mView.hideLoading();
                mView.showToast(info);
                // 试玩账号绑定成功后登录
                mModel.saveCache(mView.getJson());
                // Close happens before the floating view starts, so the overlay appears without
                // this screen.
                mView.close();
                mView.startFloatView();
                mView.startCalculateUnreadMessage();
                // This check runs before saveLoginTime, so it never sees the time written by this
                // bind.
                if (SpData.isSecondDayLogin()) {
                    String idCard = (String) SharedPreferencesUtil.get("id_card", "");
                    // Real-name screen only when the flag is on and no id card is stored;
                    // otherwise calculateTime runs.
                    if (MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION && TextUtils.isEmpty(idCard)) {
                        mView.startRealNameAuthentication();
                    } else {
                        mView.calculateTime();
                    }
                }
                // Runs on every successful trial bind, whether or not the second-day branch was
                // taken.
                SpData.saveLoginTime();
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.showToast(msg);
            }
        });
    }
}
