/*
 * Fetches the registration agreement text through RegisterAgreementModel and passes it to the
 * view, or shows the failure message. Loading is hidden in both cases, after the view is updated.
 */
package com.telrevo.presenter;

import com.telrevo.http.ValueCallBack;
import com.telrevo.model.RegisterAgreementModel;
import com.telrevo.view.IRegisterAgreementView;

public class RegisterAgreementPresenter extends BasePresenter {
    private IRegisterAgreementView mView;
    private final RegisterAgreementModel mModel;

    public RegisterAgreementPresenter(IRegisterAgreementView view) {
        this.mView = view;
        this.mModel = new RegisterAgreementModel();
    }

    @Override
    public void initData(String... args) {
        mView.showLoading();
        mModel.getAgreement(new ValueCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                mView.setAgreement(data);
                mView.hideLoading();
            }

            @Override
            public void onFail(String msg) {
                mView.showToast(msg);
                mView.hideLoading();
            }
        });
    }
}
