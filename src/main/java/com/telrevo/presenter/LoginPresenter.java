/*
 * Validates login and password-recovery input, asks LoginModel to do the remote work, and turns
 * each ValueCallBack result into calls on ILoginView. Each remote call shows loading first and
 * hides it in both callbacks. Account login and WeChat login share one success sequence: toast,
 * close the login screen, start the float view and unread-message counting, then possibly
 * real-name authentication or calculateTime, and finally SpData.saveLoginTime. Trial play skips
 * that sequence and hands the returned JSONObject to the view.
 */
package com.telrevo.presenter;

import android.text.TextUtils;

import com.telrevo.bean.UserInfoBean;
import com.telrevo.cache.data.SpData;
import com.telrevo.constant.MyConstants;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.LoginModel;
import com.telrevo.model.ReportEventModel;
import com.telrevo.utils.RegexValidateUtil;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.view.ILoginView;

import org.json.JSONObject;

public class LoginPresenter extends BasePresenter {
    private ILoginView mView;
    private final LoginModel mModel;
    public LoginPresenter(ILoginView view) {
        mView = view;
        mModel = new LoginModel();
    }
    public void forgetPassword(String account) {
        // TextUtils.isEmpty treats null and "" alike, so a null account ends here with a toast
        // instead of failing.
        if (TextUtils.isEmpty(account)){
            mView.showToast("请输入账户");
            return;
        }
        // The account passes if it matches either the user-name pattern or the mainland phone
        // pattern; it is rejected only when both checks fail.
        if(!RegexValidateUtil.isUserName(account) && !RegexValidateUtil.isChinaPhoneLegal(account)){
            mView.showToast("请输入正确的账号");
            return;
        }
        mView.showLoading();
        mModel.checkBindPhone(account, new ValueCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                mView.hideLoading();
                mView.startForgetPassword(data);
            }

            @Override
            public void onFail(String e) {
                mView.hideLoading();
                // Only this exact failure text sends the user to customer service; any other
                // wording, even a slightly different one, is shown as a toast.
                if(TextUtils.equals("该用户未绑定手机",e)){
                    mView.startCustomerService();
                }else {
                    mView.showToast(e);
                }
            }
        });
    }
    @Override
    public void initData(String... str) {}
    public void login(boolean remeberPwd, String...str) {
        // str must hold at least two non-null strings, account then password: fewer throws
        // ArrayIndexOutOfBoundsException and a null throws NullPointerException, since there is no
        // length or null check.
        if (str[0].isEmpty()){
            mView.showToast("请输入账户");
            return;
        }
        if (str[1].isEmpty()){
            mView.showToast("请输入密码");
            return;
        }
        if(!RegexValidateUtil.isUserName(str[0]) && !RegexValidateUtil.isChinaPhoneLegal(str[0])){
            mView.showToast("请输入正确的账号");
            return;
        }
        if(!RegexValidateUtil.isPassword(str[1])){
            mView.showToast("请输入正确的密码");
            return;
        }
        mView.showLoading();
        mModel.login(remeberPwd, str[0],str[1], new ValueCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                mView.hideLoading();
                mView.showToast("登录成功");
                mView.finishLogin();
                mView.startFloatView();
                mView.startCalculateUnreadMessage();
                // This is evaluated before this login's SpData.saveLoginTime call below; with
                // real-name certification switched on and no saved id_card, the user is sent to
                // authentication and calculateTime is skipped.
                if(SpData.isSecondDayLogin()){
                    String idcard = (String) SharedPreferencesUtil.get("id_card", "");
                    if (MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION && TextUtils.isEmpty(idcard)) {
                        mView.startRealNameAuthentication();
                    }else {
                        mView.calculateTime();
                    }
                }
                // This runs on every successful login, whether or not the branch above was taken.
                SpData.saveLoginTime();
            }

            @Override
            public void onFail(String e) {
                mView.hideLoading();
                mView.showToast(e);
            }
        });
    }

    /**
     * 微信登录
     * @param unionid
     * @param nickname
     */
    public void wechatLogin(String unionid, String nickname) {
        // There are no input checks here; unionid and nickname go to the model as given.
        mView.showLoading();
        mModel.wechatLogin(unionid, nickname, new ValueCallBack<UserInfoBean>() {
            @Override
            public void onFail(String e) {
                mView.hideLoading();
                mView.showToast(e);
            }

            @Override
            public void onSuccess(UserInfoBean data) {
                mView.hideLoading();
                mView.showToast("登录成功");
                // This is the same success sequence as login, except that the float view is
                // started before finishLogin rather than after.
                mView.startFloatView();
                mView.finishLogin();
                mView.startCalculateUnreadMessage();
                if(SpData.isSecondDayLogin()){
                    String idcard = (String) SharedPreferencesUtil.get("id_card", "");
                    if (MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION && TextUtils.isEmpty(idcard)) {
                        mView.startRealNameAuthentication();
                    }else {
                        mView.calculateTime();
                    }
                }
                SpData.saveLoginTime();
            }
        });
    }


    /**
     * 试玩登录
     */
    public void tryPlay() {
        mView.showLoading();
        mModel.tryPlay(new ValueCallBack<JSONObject>() {
            @Override
            public void onFail(String e) {
                mView.showToast(e);
                mView.hideLoading();
            }

            @Override
            public void onSuccess(JSONObject data) {
                // The event report is sent only on success, before the view is told to start trial
                // play with the returned JSON.
                new ReportEventModel().report(14);
                mView.hideLoading();
                mView.startTryPlay(data);
            }
        });
    }
}
