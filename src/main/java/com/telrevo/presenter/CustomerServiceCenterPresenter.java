/*
 * Loads customer service contact details once the screen initialises. It passes the ContactUsBean
 * to the view or shows the error.
 */
package com.telrevo.presenter;

import com.telrevo.bean.ContactUsBean;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.CustomerServiceCenterModel;
import com.telrevo.view.ICustomerServiceCenterView;

/**
 * 客服中心
 */
public class CustomerServiceCenterPresenter extends BasePresenter {
    private ICustomerServiceCenterView mView;
    private final CustomerServiceCenterModel mModel;

    public CustomerServiceCenterPresenter(ICustomerServiceCenterView view) {
        mView = view;
        mModel = new CustomerServiceCenterModel();
    }

    @Override
    public void initData(String... args) {
        // Shown before the request and hidden in both callbacks, so the spinner never outlives the
        // call.
        mView.showLoading();
        mModel.contactUs(new ValueCallBack<ContactUsBean>() {
            @Override
            public void onSuccess(ContactUsBean data) {
                mView.hideLoading();
                // The bean is handed over whole; the view decides which fields to display.
                mView.setText(data);
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.showToast(msg);
            }
        });
    }
}
