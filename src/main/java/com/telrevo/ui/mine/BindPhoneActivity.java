/*
 * Binds a phone number to the account: the user types a phone number and a verification code, and
 * the presenter either sends a code or performs the bind, then calls back into this view. The
 * launching screen supplies the account, the password, a user-info JSON and a flag, and that flag
 * decides where back leads. countDown() locks the send button for 60 seconds, and onDestroy
 * cancels the timer. On success, a real gift card number opens the success screen; otherwise the
 * screen shows a toast and closes.
 */
package com.telrevo.ui.mine;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrevo.model.NoticeBindPhoneModel;
import com.telrevo.presenter.BindPhonePresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.ui.account.RealNameAuthentication;
import com.telrevo.ui.account.TryPlayActivity;
import com.telrevo.utils.ToastUtil;
import com.telrevo.utils.login.LoginHelper;
import com.telrevo.view.IBindPhoneView;
import com.telrevo.widget.AutoClearEditText;

public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements IBindPhoneView, View.OnClickListener {
    private ImageButton mBTNtitleLeft;
    private TextView mTVok;
    private AutoClearEditText mACEphone;
    private AutoClearEditText mETcheckCode;
    private Button mBTNcheckCode;
    private String phone;
    private String checkCode;
    private String mAccount;
    private String mPassword;
    private String mJson;
    /**
     * Flag from the launching screen that back() compares with "BIND_PHONE" and
     * "TRY_PLAY_BIND_PHONE".
     */
    private String mNoticeBindPhone;

    @Override
    protected void initView() {
        // 获取上一个界面传递过来的json
        Intent intent = getIntent();
        mAccount = intent.getStringExtra("INTENT_ACCOUNT");
        mPassword = intent.getStringExtra("INTENT_PASSWORD");
        mJson = intent.getStringExtra("INTENT_JSON_USER_INFO");
        mNoticeBindPhone = intent.getStringExtra("NOTICE_BIND_PHONE");
        mBTNtitleLeft = (ImageButton) findViewById("btn_title_left");
        mACEphone = (AutoClearEditText) findViewById("activity_bind_phone_ace_phone");
        mETcheckCode = (AutoClearEditText) findViewById("activity_bind_phone_et_checkcode");
        mBTNcheckCode = (Button) findViewById("activity_bind_phone_btn_send_checkcode");
        mTVok = (TextView) findViewById("activity_bind_phone_tv_ok");
        mBTNtitleLeft.setOnClickListener(this);
        mBTNcheckCode.setOnClickListener(this);
        mTVok.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View view) {
        if (view == mBTNtitleLeft) {//返回
            back();
        }

        // Both buttons reread the two fields at click time, so the presenter always receives the
        // current text; an empty field is passed on as an empty string.
        if (view == mBTNcheckCode) {//发送验证吗
            getETdata();
            mPresenter.sendCheckCode(phone, "1");
        }

        if (view == mTVok) {//确定按钮
            getETdata();
            mPresenter.bindPhone(phone, checkCode);
        }
    }

    private void back() {
        // With "BIND_PHONE" this check finishes the screen, and because the next check fails, the
        // else branch also runs and opens the user center, just as it does for any other value.
        if (TextUtils.equals(mNoticeBindPhone, "BIND_PHONE")) {
            finish();
        }
        if (TextUtils.equals(mNoticeBindPhone, "TRY_PLAY_BIND_PHONE")) {
            finish();
            transitionGo();
            // The user-info JSON goes back to the try-play screen so that it can rebuild its
            // state.
            startActivity(new Intent(this,TryPlayActivity.class).putExtra("INTENT_JSON_USER_INFO",mJson));
            transitionBack();
        } else {
            finish();
            transitionGo();
            startActivity(new Intent(this,UserCenterActivity.class));
            transitionBack();
        }
    }

    @Override
    protected BindPhonePresenter initPresenter() {
        return new BindPhonePresenter(this);
    }


    @Override
    protected String getLayout() {
        return "kxyx_activity_bind_phone";
    }


    private void getETdata() {
        phone = mACEphone.getText().toString();
        checkCode = mETcheckCode.getText().toString();
    }

    @Override
    public void startCalculateUnreadMessage() {

    }

    @Override
    public void calculateTime() {
        // A new model is created on each call, so any state it keeps lives only for that call.
        NoticeBindPhoneModel model = new NoticeBindPhoneModel();
        model.calculateTime();
    }

    @Override
    public void bindPhoneSuccess(String giftCardNo) {
        // An empty value and the literal text "null" both count as no gift card; that path shows a
        // "bind succeeded" toast and just finishes.
        if (!TextUtils.isEmpty(giftCardNo) && !TextUtils.equals("null", giftCardNo)) {
            finish();
            transitionBack();
            startActivity(new Intent(this, BindPhoneSuccessActivity.class).putExtra("KEY_GIFT_CARD_NO", giftCardNo));
            transitionGo();
        } else {
            ToastUtil.show("绑定成功！");
            finish();
        }
    }

    /**
     * 验证码倒计时
     */
    private CountDownTimer timer;

    @Override
    public void countDown() {
        // An earlier timer is cancelled first so that two countdowns never write to the button at
        // the same time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The timer runs 60000 ms in 1000 ms ticks; the label shows whole seconds left, so 59999
        // ms / 1000 gives "59秒".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button is made unclickable again on every tick, and only onFinish makes it
                // clickable and restores its normal background.
                mBTNcheckCode.setClickable(false);
                mBTNcheckCode.setBackgroundResource(getDrawableId("kxyx_shape_corners_grey"));
                mBTNcheckCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                mBTNcheckCode.setText("重新发送");
                mBTNcheckCode.setClickable(true);//重新获得点击
                mBTNcheckCode.setBackgroundResource(getDrawableId("kxyx_checkcode_bg"));
            }
        }.start();
    }

    @Override
    public void startFloatView() {
        // Login is handed to the LoginHelper singleton.
        LoginHelper.getInstance().login();
    }

    @Override
    public void startRealNameAuthentication() {
        startActivity(RealNameAuthentication.class);
    }

    /**
     * These getters let the presenter read the values that arrived in the intent.
     */
    @Override
    public String getAccount() {
        return mAccount;
    }

    @Override
    public String getPassword() {
        return mPassword;
    }

    @Override
    public String getJson() {
        return mJson;
    }

    @Override
    public void close() {
        finish();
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
