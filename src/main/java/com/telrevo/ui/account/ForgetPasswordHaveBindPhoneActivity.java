/*
 * Resets the password of an account whose bound phone arrives in the "phone" extra. The user
 * requests a code, then enters it with a new password twice, and the presenter is asked to send
 * the code and to reset the password. countDownTimer and goToLogin are the view callbacks that
 * lock the send button for a minute and return to LoginActivity. Closing the screen or pressing
 * back also leads to LoginActivity.
 */
package com.telrevo.ui.account;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevo.presenter.ForgetPasswordHaveBindPhonePresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.view.IForgetPasswordHaveBindPhoneView;

public class ForgetPasswordHaveBindPhoneActivity extends BaseActivity<ForgetPasswordHaveBindPhonePresenter> implements IForgetPasswordHaveBindPhoneView, View.OnClickListener {

    private EditText mEditVerificationCode;
    private EditText mEditNewPassword;
    private EditText mEditConfirmPassword;
    private Button mBtnSendVerificationCode;
    private Button mBtnConfiem;

    /**
     * Counts 60 seconds in 1-second ticks. While it runs, the send button shows the remaining
     * seconds, is not clickable and uses the grey shape. onFinish restores the text, the
     * clickability and the background.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms left shows 59.
            mBtnSendVerificationCode.setText(String.valueOf((int) (millisUntilFinished / 1000)));
            mBtnSendVerificationCode.setClickable(false);
            mBtnSendVerificationCode.setBackgroundResource(getDrawableId("kxyx_shape_corners_grey"));
        }

        @Override
        public void onFinish() {
            mBtnSendVerificationCode.setText("发送验证码到手机");
            mBtnSendVerificationCode.setClickable(true);
            mBtnSendVerificationCode.setBackgroundResource(getDrawableId("kxyx_checkcode_bg"));
        }
    };
    private String mPhone;
    private ImageView mImgClose;
    private TextView mTvBindPhone;

    @Override
    protected ForgetPasswordHaveBindPhonePresenter initPresenter() {
        return new ForgetPasswordHaveBindPhonePresenter(this);
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_forget_password_have_bind_phone";
    }

    @Override
    protected void initView() {
        mPhone = getIntent().getStringExtra("phone");
        // finish only schedules closing, so the rest of initView still runs and binds the views
        // with an empty phone.
        if (TextUtils.isEmpty(mPhone)) {
            finish();
            showToast("未知异常");
        }
        mImgClose = (ImageView) findViewById("img_close");
        mBtnConfiem = (Button) findViewById("btn_confirm");
        mBtnSendVerificationCode = (Button) findViewById("btn_send_verification_code");
        mEditVerificationCode = (EditText) findViewById("edit_verification_code");
        mEditNewPassword = (EditText) findViewById("edit_new_password");
        mEditConfirmPassword = (EditText) findViewById("edit_confirm_password");
        mTvBindPhone = (TextView) findViewById("tv_binded_phone");

        mImgClose.setOnClickListener(this);
        mBtnConfiem.setOnClickListener(this);
        mBtnSendVerificationCode.setOnClickListener(this);
        mTvBindPhone.setText(mPhone);
    }

    /**
     * Back always opens LoginActivity before finishing, with the go and back animations attached
     * to each step.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, LoginActivity.class));
        transitionGo();
        finish();
        transitionBack();
    }

    @Override
    public void onClick(View v) {
        if (v == mImgClose) {
            onBackPressed();
        } else if (v == mBtnConfiem) {
            // Passes the raw, untrimmed field texts. This activity does no validation of its own.
            mPresenter.resetPssword(mPhone, mEditVerificationCode.getText().toString(), mEditNewPassword.getText().toString(), mEditConfirmPassword.getText().toString());
        } else if (v == mBtnSendVerificationCode) {
            mPresenter.sendVerificationCode(mPhone);
        }
    }

    @Override
    public void goToLogin() {
        onBackPressed();
    }

    @Override
    public void countDownTimer() {
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // The countdown stops with the screen.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
