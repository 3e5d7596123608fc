/*
 * Runs the phone-number registration screen. "Send code" checks the phone number, posts a code
 * request and, if the request succeeds, locks the button for 60 seconds. "Register" checks phone,
 * code, password and the agreement checkbox, then posts them with the password MD5-hashed. On
 * success the screen closes, the returned profile and hashed password are written to shared
 * preferences, and the registration is passed to the analytics helpers and to the SDK's login
 * listener. The countdown timer is the only mutable field shared between callbacks, and onDestroy
 * cancels it.
 */
package com.telrevo.ui.account;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telrevo.KxyxSDK;
import com.telrevo.bean.UserInfoBean;
import com.telrevo.cache.data.SpData;
import com.telrevo.constant.MyConstants;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.NoticeBindPhoneModel;
import com.telrevo.model.ReportEventModel;
import com.telrevo.presenter.BasePresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.MD5Util;
import com.telrevo.utils.RegexValidateUtil;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.utils.ToastUtil;
import com.telrevo.utils.bytedance.ByteDanceHelper;
import com.telrevo.utils.bytedance.ReportRegisterModel;
import com.telrevo.utils.kuaishou.KuaiShouHelper;
import com.telrevo.utils.login.LoginHelper;
import com.telrevo.utils.reyun.ReYunHelper;
import com.telrevo.utils.umeng.UmengHelper;
import com.telrevo.view.IRegisterByPhoneView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description: 手机号注册
 */
public class RegisterByPhoneActivity extends BaseActivity implements IRegisterByPhoneView {
    private EditText mEtPhone;
    private EditText mEtVerificationCode;
    private EditText mEtPassword;
    private CheckBox mCbUserAgreement;
    private TextView mTvUserAgreement;
    private Button mBtnRegister;
    private Button mBtnSendVerificationCode;

    private TextView mTvImmediateLogin;
    private TextView mTvRegister;
    private CountDownTimer timer; //验证码时间计时器


    @Override
    protected String getLayout() {
        // The layout is named by resource string, the same way initView looks up each view.
        return "kxyx_register_by_phone";
    }

    @Override
    protected BasePresenter initPresenter() {
        // There is no presenter, so the network callbacks below call this activity's own
        // IRegisterByPhoneView methods directly.
        return null;
    }

    @Override
    protected void initView() {
        mEtPhone = (EditText) findViewById("et_phone");
        mEtVerificationCode = (EditText) findViewById("et_verification_code");
        mEtPassword = (EditText) findViewById("edit_password");
        mCbUserAgreement = (CheckBox) findViewById("cb_user_agreement");
        mTvUserAgreement = (TextView) findViewById("tv_user_agreement");
        mBtnRegister = (Button) findViewById("btn_register");
        mBtnSendVerificationCode = (Button) findViewById("btn_send_verification_code");
        mTvImmediateLogin = (TextView) findViewById("tv_immediate_login");
        mTvRegister = (TextView) findViewById("tv_register");


        // Every listener is this activity, so onClick tells the views apart by comparing v against
        // these fields by reference.
        mTvUserAgreement.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        mTvImmediateLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mBtnSendVerificationCode.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == mTvUserAgreement) {
            // This screen finishes before the agreement screen opens, and this class's simple name
            // goes along under "FROM_WHITCH".
            finish();
            transitionBack();
            startActivity(new Intent(this, RegisterAgreementActivity.class).putExtra("FROM_WHITCH", RegisterByPhoneActivity.class.getSimpleName()));
            transitionGo();
        } else if (v == mBtnSendVerificationCode) {
            sendVerificationCode(getString(mEtPhone));
        } else if (v == mBtnRegister) {
            //【自定义事件上报】点击注册
            new ReportEventModel().report(16);
            registerByPhone(getString(mEtPhone), getString(mEtVerificationCode), getString(mEtPassword));
        } else if (v == mTvImmediateLogin) {
            finish();
            transitionBack();
            startActivity(LoginActivity.class);
            transitionGo();
        } else if (v == mTvRegister) {
            finish();
            transitionBack();
            startActivity(RegisterActivity.class);
            transitionGo();
        }
    }

    /**
     * 检查手机注册按钮的参数的合法性
     *
     * @param phone    手机号码
     * @param code     验证码
     * @param password 密码
     */
    private boolean isRegisterByPhoneParamIllegal(String phone, String code, String password) {
        // Checks stop at the first failure and show a toast for that field only. They run in this
        // order: phone empty, phone format, code, password empty, password format, agreement. For
        // example, an empty code together with an unchecked box shows only "请输入验证码".
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return true;
        } else if (!RegexValidateUtil.isChinaPhoneLegal(phone)) {
            ToastUtil.show("请输入正确的手机号");
            return true;
        }

        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return true;
        }

        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return true;
        }

        if (!RegexValidateUtil.isPassword(password)) {
            ToastUtil.show("请输入正确的密码");
            return true;
        }

        if (!mCbUserAgreement.isChecked()) {
            showToast("请先阅读并同意《用户注册服务协议》");
            return true;
        }

        return false;
    }


    /**
     * 手机注册
     *
     * @param phone    手机号
     * @param code     短信验证码
     * @param password 登录密码
     */
    private void registerByPhone(String phone, String code, final String password) {
        // If any check fails, nothing is sent and no loading indicator appears.
        if (isRegisterByPhoneParamIllegal(phone, code, password)) {
            return;
        }

        showLoading();
        String url = HttpConstants.URL_REGISTER_BY_PHONE;
        // The hash goes into the request, and on success the same hash is saved under "pass", so
        // the plain password is never stored by this class.
        final String finalPassword = MD5Util.getMd5(password);

        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("password", finalPassword);
        params.put("captcha", code);

        ByteDanceHelper.setMuid(params);

        MyHttpUtils.post(url, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onFail(String errMsg) {
                // On failure the server's message is shown and the typed fields are left as they
                // were, so the user can submit again.
                hideLoading();
                showToast(errMsg);
            }

            @Override
            public void onSuccess(JSONObject object) {
                hideLoading();
                // finish() only schedules teardown, so the rest of this callback still runs after
                // it.
                finishRegister();
                showToast("注册成功");
                // The second-day check runs before saveLoginTime below, so it sees the previous
                // login time rather than this one. If real-name certification is on and no
                // "id_card" is stored, the real-name screen opens; otherwise the bind-phone notice
                // timing is computed.
                if (SpData.isSecondDayLogin()) {


                    String idCard = (String) SharedPreferencesUtil.get("id_card", "");
                    //判断是否开启了实名认证
                    if (MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION && TextUtils.isEmpty(idCard)) {
                        startRealNameAuthentication();
                    } else {
                        calculateTime();
                    }
                }
                SpData.saveLoginTime();

                // optString returns "" for a missing key, so an absent profile field is saved as
                // an empty string.
                JSONObject data = object.optJSONObject("data");
                String username = data.optString("username");
                String nickname = data.optString("nickname");
                String headImg = data.optString("head_img");
                String mobile = data.optString("mobilephone");
                // "isAuth" is reset to false and auto-login is turned on for this new session.
                SharedPreferencesUtil.save("isAuth", false);
                //登录后默认自动登录
                SharedPreferencesUtil.save("isAuto", true);
                SharedPreferencesUtil.save("account", username);
                SharedPreferencesUtil.save("pass", finalPassword);
                SharedPreferencesUtil.save("isLogin", true);
                SharedPreferencesUtil.save("nickname", nickname);
                SharedPreferencesUtil.save("head_img", headImg);
                SharedPreferencesUtil.save("isLogin", true);
                SharedPreferencesUtil.save("mobile", mobile);
                // Login starts only after the preferences above have been written.
                startServiceIntent();
                startCalculateUnreadMessage();

                // The username is prefixed with MyConstants.SILAS_ID unless that id equals
                // "muzhi8". For example, with id "abc" and username "u1" the name is "abcu1";
                // otherwise it is just "u1". This prefixed name is what every analytics call below
                // receives.
                UserInfoBean userInfoBean = new UserInfoBean((!TextUtils.equals(MyConstants.SILAS_ID, "muzhi8") ? MyConstants.SILAS_ID : "") + username, nickname, headImg);
                ReYunHelper.setRegisterWithAccountID(userInfoBean.getUsername());
                ReYunHelper.setLoginSuccessBusiness(userInfoBean.getUsername());
                ByteDanceHelper.onEventRegister("mobile_phone");
                ByteDanceHelper.setUserUniqueID(userInfoBean.getUsername());
                //快手回调
                KuaiShouHelper.onRegister();
                UmengHelper.onProfileSignIn(userInfoBean.getUsername());
                new ReportRegisterModel().report(userInfoBean.getUsername(), 1);
                //【自定义事件上报】注册成功
                new ReportEventModel().report(11);
                // The listener is optional; when none is registered, the SDK is simply not
                // notified.
                KxyxSDK.onLoginListener onLoginListener = KxyxSDK.getInstance().mOnLoginListener;
                if (onLoginListener != null)
                    onLoginListener.onSuccess(userInfoBean);
            }

        });
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号
     */
    private void sendVerificationCode(String phone) {
        // Only the phone number is needed to request a code, so only the two phone checks from
        // registration are repeated here.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        } else if (!RegexValidateUtil.isChinaPhoneLegal(phone)) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }

        showLoading();
        String url = HttpConstants.URL_SEND_CHECK_CODE;
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code_type", "3");

        MyHttpUtils.post(url, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onFail(String errMsg) {
                hideLoading();
                showToast(errMsg);
            }

            @Override
            public void onSuccess(JSONObject object) {
                hideLoading();
                // The server's "info" text is shown, and the countdown starts only after a
                // successful request, so a failed request leaves the button usable.
                showToast(object.optString("info"));
                countDown();
            }

        });
    }

    @Override
    public void countDown() {
        // Cancelling the old timer stops two timers from updating the same button when a code is
        // requested again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The timer runs 60,000 ms and ticks every 1,000 ms. The label shows whole seconds left:
        // 59,999 / 1000 gives "59秒". Each tick keeps the button unclickable and grey, and onFinish
        // restores it with the text "重新发送".
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnSendVerificationCode.setClickable(false);
                mBtnSendVerificationCode.setBackgroundResource(getDrawableId("kxyx_shape_corners_grey"));
                mBtnSendVerificationCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                mBtnSendVerificationCode.setText("重新发送");
                mBtnSendVerificationCode.setClickable(true);
                mBtnSendVerificationCode.setBackgroundResource(getDrawableId("kxyx_checkcode_bg"));
            }
        };
        timer.start();
    }

    /**
     * 跳转实名认证页
     */
    @Override
    public void startRealNameAuthentication() {
        startActivity(RealNameAuthentication.class);
    }

    /**
     * 检测是否同意自用户协议
     */
    @Override
    public boolean checkAgreement() {
        // This reads the same checkbox that isRegisterByPhoneParamIllegal checks.
        return mCbUserAgreement.isChecked();
    }

    @Override
    public void calculateTime() {
        //计算自动绑定多长时间后弹框
        new NoticeBindPhoneModel().calculateTime();
    }

    /**
     * The body is empty, so the call from the success callback has no effect here.
     */
    @Override
    public void startCalculateUnreadMessage() {

    }

    @Override
    public void finishRegister() {
        finish();
    }

    @Override
    public void startServiceIntent() {
        // This is reached from the registration success path through startServiceIntent.
        LoginHelper.getInstance().login();
    }

    @Override
    protected void onDestroy() {
        // The countdown stops with the screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
