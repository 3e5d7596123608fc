/*
 * Logs in again with the account and password stored in preferences. It reports back to the view
 * as autoLoginSuccess or, after a toast with the error, autoLoginFail.
 */
package com.telrevo.presenter;

import com.telrevo.bean.UserInfoBean;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.LoginModel;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.view.IAutoLoginView;

/**
 * 使用保存的账号和密码自动登录
 */
public class AutoLoginPresenter extends BasePresenter {
    private IAutoLoginView mView;
    private final LoginModel mModel;

    public AutoLoginPresenter(IAutoLoginView view) {
        mView = view;
        mModel = new LoginModel();
    }

    @Override
    public void initData(String... args) {
        // Both values default to "", so with nothing stored the login call still runs, with empty
        // credentials.
        String account = (String) SharedPreferencesUtil.get("account", "");
        String pass = (String) SharedPreferencesUtil.get("pass", "");
        // The leading true is passed to LoginModel.login as is; the callback result itself is
        // ignored.
        mModel.login(true, account, pass, new ValueCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                mView.autoLoginSuccess();
            }

            @Override
            public void onFail(String msg) {
                // The toast comes before autoLoginFail, so the message is shown even if the view
                // closes on failure.
                mView.showToast(msg);
                mView.autoLoginFail();
            }
        });
    }
}
