/*
 * Loads the account data behind the pay-method screen. initData fetches it through PayWayModel and
 * passes the AnotherPayBean to the view to show the balance, or shows the failure message.
 */
package com.telrevo.presenter;

import com.telrevo.bean.AnotherPayBean;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.PayWayModel;
import com.telrevo.view.IPayWayView;

public class PayWayPresenter extends BasePresenter {
    private IPayWayView mView;
    private PayWayModel mModel;

    public PayWayPresenter(IPayWayView view) {
        this.mView = view;
        this.mModel = new PayWayModel();
    }

    @Override
    public void initData(String... args) {
        // args is ignored; the request takes no parameters.
        mView.showLoading();
        mModel.getUserInfo(new ValueCallBack<AnotherPayBean>() {
            @Override
            public void onSuccess(AnotherPayBean data) {
                mView.hideLoading();
                mView.updateBalanceOfAnotherPay(data);
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.showToast(msg);
            }
        });
    }
}
