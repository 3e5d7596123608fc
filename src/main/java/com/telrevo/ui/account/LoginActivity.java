/*
 * Presents the account-and-password login screen and sends each user action either to
 * LoginPresenter or to another account screen. initView wires the click targets and restores saved
 * credentials from SharedPreferencesUtil. itemClick reports an event number, then calls the
 * presenter or replaces this activity with the next screen. The presenter answers through the
 * ILoginView methods below, which finish this activity and start follow-up screens such as
 * real-name verification, password recovery or try-play. Lifecycle hooks forward result,
 * save-state and release calls to UmThreePlatformAuthManager only while MyConstants.sAuth is set.
 */
package com.telrevo.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevo.constant.MyConstants;
import com.telrevo.model.NoticeBindPhoneModel;
import com.telrevo.model.ReportEventModel;
import com.telrevo.presenter.LoginPresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.utils.login.LoginHelper;
import com.telrevo.utils.umeng.ThreePlatformAuthListener;
import com.telrevo.utils.umeng.ThreePlatformUserInfoEntity;
import com.telrevo.utils.umeng.UmThreePlatformAuthManager;
import com.telrevo.view.ILoginView;
import com.telrevo.widget.dialog.InputeAccuntDialog;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginView, InputeAccuntDialog.onInputeAccountListener {

    private EditText mEditAccount;
    private EditText mEditPassword;
    private CheckBox mCbAutoLogin;
    private TextView mTvForgetPassword;
    private Button mBtnTryPlay;
    private Button mBtnRegister;
    private Button mBtnLogin;

    /**
     * The forget-password dialog stays null until the forget-password text is clicked, so every
     * navigation callback null-checks it before cancelling it.
     */
    private InputeAccuntDialog mInputeAccuntDialog;
    private ImageView mImageTencent;
    private ImageView mImageSina;
    private ImageView mImageWechat;

    /**
     * This field and mLlWechatLogin are assigned only when SILAS_ID equals "cj655". Otherwise they
     * stay null, which is why itemClick checks them for null before comparing.
     */
    private Button mBtnRegisterByPhone;
    private LinearLayout mLlWechatLogin;

    @Override
    protected void initView() {
        mEditAccount = (EditText) findViewById("edit_account");
        mEditPassword = (EditText) findViewById("edit_password");
        mCbAutoLogin = (CheckBox) findViewById("cb_auto_login");
        mTvForgetPassword = (TextView) findViewById("tv_forget_password");
        mBtnTryPlay = (Button) findViewById("btn_try_pay");
        mBtnRegister = (Button) findViewById("btn_register");
        mBtnLogin = (Button) findViewById("btn_login");
        View lineView = findViewById("view_line");
        LinearLayout llyShare = (LinearLayout) findViewById("lly_share");

        mBtnTryPlay.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mTvForgetPassword.setOnClickListener(this);

        // The defaults give an empty string or false when nothing has been saved yet, so the casts
        // and the isEmpty calls below never see null from a missing key.
        String account = (String) SharedPreferencesUtil.get("account", "");
        String pass = (String) SharedPreferencesUtil.get("pass", "");
        boolean isAuto = (boolean) SharedPreferencesUtil.get("isAuto", false);
        boolean isAuth = (boolean) SharedPreferencesUtil.get("isAuth", false);

        mCbAutoLogin.setChecked(isAuto);

        // Both fields are filled only when both values are stored and isAuth is false. For
        // example, a saved account with an empty saved password leaves both fields blank.
        if (!account.isEmpty() && !pass.isEmpty() && !isAuth) {
            mEditAccount.setText(account);
            mEditPassword.setText(pass);
        }

        if (TextUtils.equals(MyConstants.SILAS_ID, "cj655")) {
            mBtnRegisterByPhone = (Button) findViewById("btn_register_by_phone");
            mBtnRegisterByPhone.setOnClickListener(this);
        }

        if (TextUtils.equals(MyConstants.SILAS_ID,"cj655")) {
            mLlWechatLogin = (LinearLayout) findViewById("ll_wechat_login");
            // This null check lets a layout without this view skip the listener.
            if (mLlWechatLogin != null) {
                mLlWechatLogin.setOnClickListener(this);
            }
        }
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_login_bytedance";
    }

    @Override
    public void itemClick(View v) {
        // Branches are chosen by identity against the stored views. Each branch first reports its
        // own event number through ReportEventModel.
        if (v == mBtnTryPlay) {
            new ReportEventModel().report(8);
            mPresenter.tryPlay();
        } else if (v == mBtnRegister) {
            new ReportEventModel().report(9);
            // finish comes before startActivity, so this screen does not remain beneath the
            // register screen. The same finish, start pattern is used for every screen switch in
            // this class.
            finish();
            transitionBack();
            startActivity(new Intent(this, RegisterActivity.class));
            transitionGo();
        } else if (v == mBtnLogin) {
            new ReportEventModel().report(5);
            String account = mEditAccount.getText().toString();
            String pass = mEditPassword.getText().toString();
            // The raw field text goes to the presenter without trimming or empty checks here,
            // together with the auto-login box state.
            mPresenter.login(mCbAutoLogin.isChecked(), account, pass);
        } else if (v == mTvForgetPassword) {
            new ReportEventModel().report(10);
            // A new dialog is built on each click and this activity registers as its listener, so
            // the typed account arrives in confirm.
            mInputeAccuntDialog = new InputeAccuntDialog();
            mInputeAccuntDialog.show(this);
            mInputeAccuntDialog.setOnInputeAccountListener(this);
        } else if (mBtnRegisterByPhone != null && v == mBtnRegisterByPhone) {
            new ReportEventModel().report(7);
            finish();
            transitionBack();
            startActivity(new Intent(this, RegisterByPhoneActivity.class));
            transitionGo();
        } else if (mLlWechatLogin != null && v == mLlWechatLogin) {
            new ReportEventModel().report(6);
            new UmThreePlatformAuthManager(this).wechatLogin(new ThreePlatformAuthListener() {
                @Override
                public void onAuthComplete(ThreePlatformUserInfoEntity entity) {
                    // Only a completed authorisation continues, passing the entity's id and name
                    // to the presenter. Error and cancel do nothing and leave the user on this
                    // screen.
                    mPresenter.wechatLogin(entity.getId(), entity.getName());
                }

                @Override
                public void onAuthError() {

                }

                @Override
                public void onAuthCancel() {

                }
            });
        }

    }



    @Override
    public void startFloatView() {
        LoginHelper.getInstance().login();
    }

    @Override
    public void finishLogin() {
        finish();
    }

    @Override
    public void startRealNameAuthentication() {
        startActivity(RealNameAuthentication.class);
    }

    /**
     * Cancels the forget-password dialog if one was opened, then replaces this screen with the
     * bound-phone recovery screen, passing the phone number under "phone".
     */
    @Override
    public void startForgetPassword(String phone) {
        if (mInputeAccuntDialog != null) {
            mInputeAccuntDialog.cancel();
        }
        finish();
        transitionBack();
        startActivity(new Intent(this, ForgetPasswordHaveBindPhoneActivity.class).putExtra("phone", phone));
        transitionGo();
    }

    @Override
    public void confirm(String inputeAccount) {
        if (mPresenter != null) {
            mPresenter.forgetPassword(inputeAccount);
        }
    }

    @Override
    public void startTryPlay(JSONObject info) {
        if (mInputeAccuntDialog != null) {
            mInputeAccuntDialog.cancel();
        }
        finish();
        transitionBack();
        // The JSONObject is sent as its string form, because Intent extras cannot hold a
        // JSONObject directly. The receiving screen reads it under "INTENT_JSON_USER_INFO".
        startActivity(new Intent(this, TryPlayActivity.class).putExtra("INTENT_JSON_USER_INFO", info.toString()));
        transitionGo();
    }

    @Override
    public void startCustomerService() {
        if (mInputeAccuntDialog != null) {
            mInputeAccuntDialog.cancel();
        }
        finish();
        transitionBack();
        // The fixed INTENT_FORGET_PASS extra is attached for the customer service screen to read.
        startActivity(new Intent(this, CustomerServiceCenterActivity.class).putExtra("INTENT_FORGET_PASS", "INTENT_VALUE_FROM_FORGET_PASS"));
        transitionGo();
    }

    @Override
    public void calculateTime() {
        new NoticeBindPhoneModel().calculateTime();
    }


    /**
     * Deliberately left empty: this screen does no unread-message counting.
     */
    @Override
    public void startCalculateUnreadMessage() {
    }


    /**
     * Back navigation is disabled on the login screen.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A fresh UmThreePlatformAuthManager is created for each forwarded call. Nothing is
        // forwarded while sAuth is false.
        if(MyConstants.sAuth) {
            new UmThreePlatformAuthManager(this).onActivityResult(requestCode, resultCode, data);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(MyConstants.sAuth) {
            new UmThreePlatformAuthManager(this).release();
        }
    }

    @Override
    protected void onResume() {
        if(MyConstants.sAuth) {
            // Runs before super.onResume, and only when sAuth is set.
            initWindowSize();
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(MyConstants.sAuth) {
            new UmThreePlatformAuthManager(this).onSaveInstanceState(outState);
        }
    }


}
