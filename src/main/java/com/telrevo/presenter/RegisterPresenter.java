/*
 * Registers an account. initData checks the username and password from args and requires agreement
 * acceptance, then calls RegisterModel. On success it updates the view, may route the user to
 * real-name authentication, saves the login time and reports the new account to ReYun, ByteDance,
 * KuaiShou, Umeng and the SDK's own report models.
 */
package com.telrevo.presenter;

import android.text.TextUtils;

import com.telrevo.bean.UserInfoBean;
import com.telrevo.cache.data.SpData;
import com.telrevo.constant.MyConstants;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.RegisterModel;
import com.telrevo.model.ReportEventModel;
import com.telrevo.utils.RegexValidateUtil;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.utils.bytedance.ByteDanceHelper;
import com.telrevo.utils.bytedance.ReportRegisterModel;
import com.telrevo.utils.kuaishou.KuaiShouHelper;
import com.telrevo.utils.reyun.ReYunHelper;
import com.telrevo.utils.umeng.UmengHelper;
import com.telrevo.view.IRegisterView;

public class RegisterPresenter extends BasePresenter {
    private IRegisterView mView;
    private final RegisterModel mModel;

    public RegisterPresenter(IRegisterView view) {
        this.mView = view;
        this.mModel = new RegisterModel();
    }

    /**
     * args[0] is the username and args[1] the password; both must be present. Checks run in order:
     * empty fields, pattern, then agreement. The first failure shows a message and returns before
     * any loading indicator or request.
     */
    @Override
    public void initData(String... args) {
        //验证参数
        if (args[0].isEmpty()) {
            mView.showToast("请输入用户名");
            return;
        }

        if (args[1].isEmpty()) {
            mView.showToast("请输入密码");
            return;
        }
        //输入正则验证
        if (!RegexValidateUtil.isUserName(args[0])) {
            mView.showToast("请输入正确的用户名");
            return;
        }
        if (!RegexValidateUtil.isPassword(args[1])) {
            mView.showToast("请输入正确的密码");
            return;
        }

        if (!mView.checkAgreement()) {
            mView.showToast("请先阅读并同意《用户注册服务协议》");
            return;
        }
        mView.showLoading();
        mModel.register(args[0], args[1], new ValueCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                mView.hideLoading();
                mView.finishRegister();
                mView.showToast("注册成功");
                mView.startServiceIntent();
                mView.startCalculateUnreadMessage();
                //判断是否开启了实名认证
                if (SpData.isSecondDayLogin()) {
                    // Reached only when SpData.isSecondDayLogin() is true. If real-name
                    // certification is on and the stored id card is empty, the user is sent to
                    // authentication; otherwise calculateTime runs.
                    String idCard = (String) SharedPreferencesUtil.get("id_card", "");
                    if (MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION && TextUtils.isEmpty(idCard)) {//已开启实名认证，但是没有实名认证的用户，需要跳转实名认证页面
                        mView.startRealNameAuthentication();
                    } else {
                        mView.calculateTime();
                    }
                }
                //保存当前时间
                SpData.saveLoginTime();
                // Analytics go out after the login time is saved. The report code 4 passed below
                // differs from the 3 that the try-play flow uses.
                ReYunHelper.setRegisterWithAccountID(data.getUsername());
                ReYunHelper.setLoginSuccessBusiness(data.getUsername());
                ByteDanceHelper.onEventRegister("account"); // 抖音注册上报
                ByteDanceHelper.setUserUniqueID(data.getUsername()); // 唯一id上报
                KuaiShouHelper.onRegister();
                new ReportRegisterModel().report(data.getUsername(), 4);
                UmengHelper.onProfileSignIn(data.getUsername());
                new ReportEventModel().report(13);
            }

            @Override
            public void onFail(String msg) {
                mView.showToast(msg);
                mView.hideLoading();
            }
        });
    }
}
