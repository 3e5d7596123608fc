/*
 * Loads the user-centre data through UserCenterModel and hands it to the view, showing a loading
 * indicator while the request runs and a toast with the failure message if it fails.
 */
package com.telrevo.presenter;

import com.telrevo.bean.UserCenterInfo;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.UserCenterModel;
import com.telrevo.view.IUserCenterView;

public class UserCenterPresenter extends BasePresenter {

    private IUserCenterView mView;
    private UserCenterModel mModel;

    public UserCenterPresenter(IUserCenterView mView) {
        this.mView = mView;
        mModel = new UserCenterModel();
    }

    @Override
    public void initData(String... args) {
        mView.showLoading();
        mModel.getUserInfo(new ValueCallBack<UserCenterInfo>() {
            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.showToast(msg);
            }

            @Override
            public void onSuccess(UserCenterInfo userCenterInfo) {
                mView.hideLoading();
                mView.updataData(userCenterInfo);
                // On success the unread-message value is shown on the view and also stored through
                // the model. Both callback branches hide the indicator first, so it never stays up
                // whichever way the request ends.
                mView.setUnread(userCenterInfo.getMessage());
                mModel.saveUnreadMessage(userCenterInfo.getMessage());
            }
        });
    }

}
