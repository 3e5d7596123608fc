/*
 * Top-up screen for platform coin. A tap on a pay button reads the amount field, rejects anything
 * that does not parse to a number above zero, and calls one of three PayPresenter pay methods. The
 * WeChat web page sets a flag so the order is checked once on return. Leaving by the back button,
 * the system back key or finishPayView always reopens UserCenterActivity.
 */
package com.telrevo.ui.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telrevo.bean.CouponBean;
import com.telrevo.presenter.PayPresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.ui.mine.UserCenterActivity;
import com.telrevo.view.IPayView;

/**
 * 平台币充值（个人中心进入）
 */
public class GameRechargeActivity extends BaseActivity<PayPresenter> implements IPayView {
    private static final String GOODS_NAME = "平台币";
    /**
     * 短下单接口的 type（充值平台币）与 paygame（非游戏订单）
     */
    private static final String TYPE = "1";
    /**
     * Sent together with TYPE on both WeChat paths; Alipay gets only the amount and goods name.
     */
    private static final String PAY_GAME = "0";

    private Button mBtnBack;
    private EditText mEtAmount;
    private Button mBtnAlipay;
    private Button mBtnWechat;
    private Button mBtnNativeWechat;
    /**
     * Set only in startWechatPayActivity and cleared in onResume.
     */
    private boolean mCheckOnResume = false;

    @Override
    protected PayPresenter initPresenter() {
        return new PayPresenter(this);
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_game_recharge";
    }

    @Override
    protected void initView() {
        mBtnBack = (Button) findViewById("btn_recharge_back");
        mEtAmount = (EditText) findViewById("et_recharge_amount");
        mBtnAlipay = (Button) findViewById("btn_recharge_alipay");
        mBtnWechat = (Button) findViewById("btn_recharge_wechat");
        mBtnNativeWechat = (Button) findViewById("btn_recharge_native_wechat");

        mBtnBack.setOnClickListener(this);
        mBtnAlipay.setOnClickListener(this);
        mBtnWechat.setOnClickListener(this);
        mBtnNativeWechat.setOnClickListener(this);
    }

    @Override
    public void itemClick(View view) {
        // Back is handled before amount validation, so it works even with an empty field.
        if (view == mBtnBack) {
            onBack();
            return;
        }
        // Read on each tap, so edits after a failed attempt are picked up.
        String amount = getString(mEtAmount);
        if (!isAmountValid(amount)) {
            showToast("请输入正确的充值金额");
            return;
        }
        if (view == mBtnAlipay) {
            mPresenter.alipay(amount, GOODS_NAME);
        } else if (view == mBtnWechat) {
            mPresenter.wechatPay(amount, GOODS_NAME, TYPE, PAY_GAME);
        } else if (view == mBtnNativeWechat) {
            // Same arguments as the web WeChat path; only the presenter method differs.
            mPresenter.nativeWechatPay(amount, GOODS_NAME, TYPE, PAY_GAME);
        }
    }

    /**
     * Anything Float.valueOf rejects counts as invalid; for example, "" and "abc" return false,
     * "0" is false, and "0.01" is true.
     */
    private boolean isAmountValid(String amount) {
        try {
            return Float.valueOf(amount) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * The user center finished itself when it opened this screen, so leaving starts it again.
     */
    private void onBack() {
        finish();
        transitionGo();
        // Transitions wrap the start of UserCenterActivity after finish, so the restart is
        // animated.
        startActivity(new Intent(this, UserCenterActivity.class));
        transitionBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the check, so one WeChat launch triggers at most one order
        // query.
        if (mCheckOnResume) {
            mCheckOnResume = false;
            mPresenter.checkOrderState();
        }
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public String getPayChannel() {
        // Fixed channel for this screen, unlike PayActivity, which takes it from the intent.
        return "2";
    }

    @Override
    public String getDiscountId() {
        // No coupon is ever applied to a platform coin top-up.
        return "";
    }

    @Override
    public void finishPayView() {
        onBack();
    }

    @Override
    public void startWechatPayActivity(String orderInfo) {
        // Flag set before launching, so the next onResume checks the order.
        mCheckOnResume = true;
        startActivity(new Intent(this, WechatPayActivity.class).putExtra("WECHAT_PAY_URL", orderInfo));
    }

    @Override
    public void startUnionPayActivity(String orderInfo) {
        // Launched without a flag or request code, so returning from it triggers no order check
        // here.
        startActivity(new Intent(this, UnionPayActivity.class).putExtra("UNION_PAY_URL", orderInfo));
    }

    @Override
    public void getCouponSuccess(CouponBean couponBean) {
    }
}
