/*
 * Runs the account registration form: it hands the account and password to RegisterPresenter and
 * answers its IRegisterView callbacks. Viewing the agreement finishes this screen, so the typed
 * values and the checkbox state are saved to SharedPreferencesUtil first. The static
 * MyConstants.IS_FROM_REGISTER_AGREEMENT flag, set by RegisterAgreementActivity, tells initView to
 * restore them when the screen is created again. The back key and both login links return to
 * LoginActivity. A phone-registration row is shown only when SILAS_ID equals "cj655".
 */
package com.telrevo.ui.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevo.constant.MyConstants;
import com.telrevo.model.NoticeBindPhoneModel;
import com.telrevo.model.ReportEventModel;
import com.telrevo.presenter.RegisterPresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.utils.login.LoginHelper;
import com.telrevo.view.IRegisterView;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements IRegisterView, View.OnClickListener {

    private EditText mEditAccount;
    private EditText mEditPassword;
    private CheckBox mCbUserAgreement;
    private TextView mTvUserAgreement;
    private Button mBtnRegister;
    private TextView mTvImmediateLogin;

    /**
     * This field and mTvImmediateLoginSub are assigned only in the "cj655" branch of initView and
     * stay null otherwise, so onClick null-checks them.
     */
    private TextView mTvRegisterByPhone;
    private TextView mTvImmediateLoginSub;

    @Override
    protected void initView() {
        mEditAccount = (EditText) findViewById("edit_account");
        mEditPassword = (EditText) findViewById("edit_password");
        mCbUserAgreement = (CheckBox) findViewById("cb_user_agreement");
        mTvUserAgreement = (TextView) findViewById("tv_user_agreement");
        mBtnRegister = (Button) findViewById("btn_register");
        mTvImmediateLogin = (TextView) findViewById("tv_immediate_login");

        mTvUserAgreement.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        mTvImmediateLogin.setOnClickListener(this);

        // Restores only on a return from the agreement screen. REGISTER_PASSWORD is removed after
        // one restore, while the saved account and agreement state remain stored.
        if (MyConstants.IS_FROM_REGISTER_AGREEMENT) {
            String REGISTER_ACCOUNT = (String) SharedPreferencesUtil.get("REGISTER_ACCOUNT", "");
            String REGISTER_PASSWORD = (String) SharedPreferencesUtil.get("REGISTER_PASSWORD", "");
            boolean REGISTER_AGREEMENT = (boolean) SharedPreferencesUtil.get("REGISTER_AGREEMENT", false);

            mEditAccount.setText(REGISTER_ACCOUNT);
            mEditPassword.setText(REGISTER_PASSWORD);
            mCbUserAgreement.setChecked(REGISTER_AGREEMENT);
            SharedPreferencesUtil.remove("REGISTER_PASSWORD");
        }

        // Cleared every time, so a later creation that does not come from the agreement screen
        // leaves the form empty.
        MyConstants.IS_FROM_REGISTER_AGREEMENT = false;

        if (TextUtils.equals(MyConstants.SILAS_ID, "cj655")) {
            mTvRegisterByPhone = (TextView) findViewById("tv_register_by_phone");
            mTvImmediateLoginSub = (TextView) findViewById("tv_immediate_login_sub");

            LinearLayout mLlRegisterByPhoneAndLogin = (LinearLayout) findViewById("ll_register_by_phone_and_login");
            LinearLayout mLlLogin = (LinearLayout) findViewById("ll_login");

            // Swaps the plain login row for the combined phone-register and login row.
            mLlRegisterByPhoneAndLogin.setVisibility(View.VISIBLE);
            mLlLogin.setVisibility(View.GONE);

            mTvRegisterByPhone.setOnClickListener(this);
            mTvImmediateLoginSub.setOnClickListener(this);
        }
    }

    @Override
    protected RegisterPresenter initPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_register";
    }

    @Override
    public void onClick(View v) {
        if (v == mTvUserAgreement) {
            // Keep the entered data so it can be restored after viewing the agreement
            SharedPreferencesUtil.save("REGISTER_ACCOUNT", mEditAccount.getText().toString());
            SharedPreferencesUtil.save("REGISTER_PASSWORD", mEditPassword.getText().toString());
            // checkAgreement supplies the current checkbox state, so the box comes back ticked or
            // unticked as the user left it.
            SharedPreferencesUtil.save("REGISTER_AGREEMENT", checkAgreement());

            // This screen is finished rather than kept under the agreement. It is rebuilt from the
            // saved values when the agreement screen starts RegisterActivity again.
            finish();
            transitionBack();
            startActivity(RegisterAgreementActivity.class);
            transitionGo();
        } else if (v == mBtnRegister) {
            new ReportEventModel().report(17);
            String account = mEditAccount.getText().toString();
            String password = mEditPassword.getText().toString();
            // The agreement state is not passed here. The presenter can read it through
            // checkAgreement on IRegisterView.
            mPresenter.initData(account, password);
        } else if (v == mTvImmediateLogin || (mTvImmediateLoginSub != null && v == mTvImmediateLoginSub)) {
            goToLogin();
        } else if (mTvRegisterByPhone != null && v == mTvRegisterByPhone) {
            finish();
            transitionBack();
            startActivity(RegisterByPhoneActivity.class);
            transitionGo();
        }
    }

    @Override
    public boolean checkAgreement() {
        return mCbUserAgreement.isChecked();
    }

    @Override
    public void startServiceIntent() {
        LoginHelper.getInstance().login();
    }

    @Override
    public void finishRegister() {
        finish();
    }

    @Override
    public void startRealNameAuthentication() {
        startActivity(RealNameAuthentication.class);
    }

    @Override
    public void calculateTime() {
        new NoticeBindPhoneModel().calculateTime();
    }

    @Override
    public void startCalculateUnreadMessage() {
    }

    /**
     * Clears the restore flag so the next RegisterActivity starts empty. It starts LoginActivity
     * before finishing, the reverse of the order used by the other screen switches.
     */
    private void goToLogin() {
        MyConstants.IS_FROM_REGISTER_AGREEMENT = false;
        startActivity(new Intent(this, LoginActivity.class));
        transitionGo();
        finish();
        transitionBack();
    }

    /**
     * The back key always leads to the login screen instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        goToLogin();
    }
}
