/*
 * Pays a game order with one of several methods, from data passed in the launching Intent.
 * initView copies the extras into fields, wires the buttons and starts two loads: balances through
 * PayWayPresenter and coupons through PayPresenter.getCoupon. A tap on a coupon row stores it in
 * mCoupon, which the coupon button and getDiscountId read. After the WeChat web page the order is
 * checked in onResume, and after union pay in onActivityResult.
 */
package com.telrevo.ui.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevo.KxyxSDK;
import com.telrevo.bean.AnotherPayBean;
import com.telrevo.bean.CouponBean;
import com.telrevo.presenter.PayPresenter;
import com.telrevo.presenter.PayWayPresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.view.IPayView;
import com.telrevo.view.IPayWayView;

/**
 * 游戏订单支付：支付宝、微信H5、微信APP、银联、平台币、抵扣券
 */
public class PayActivity extends BaseActivity<PayPresenter> implements IPayView, IPayWayView {
    /**
     * Matched in onActivityResult to run the order check after the union pay page.
     */
    private static final int REQUEST_UNION_PAY = 1;

    private String mAmount;
    private String mGoods;
    private String mGameOrderSn;
    private String mPayChannel;
    private String mServerId;
    private String mServerName;
    private String mRoleId;
    private String mRoleName;
    private String mExt;

    private Button mBtnClose;
    private Button mBtnAlipay;
    private Button mBtnWechat;
    private Button mBtnNativeWechat;
    private Button mBtnUnion;
    private Button mBtnPlatform;
    private Button mBtnCoupon;
    private TextView mTvBalance;
    private TextView mTvCoupon;
    private LinearLayout mLlCoupons;

    private PayWayPresenter mPayWayPresenter;
    private CouponBean.DataBean mCoupon;
    /**
     * 微信H5支付页打开后，回到本页时查询订单状态
     */
    private boolean mCheckOnResume = false;

    @Override
    protected PayPresenter initPresenter() {
        return new PayPresenter(this);
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_pay";
    }

    @Override
    protected void initView() {
        // Every extra goes through extra(), so none of these fields is ever null.
        mAmount = extra("amount");
        mGoods = extra("goods");
        mGameOrderSn = extra("game_order_sn");
        mPayChannel = extra("PAY_CHANNEL");
        mServerId = extra("game_server_id");
        mServerName = extra("game_zone");
        mRoleId = extra("role_id");
        mRoleName = extra("role_name");
        mExt = extra("ext");

        ((TextView) findViewById("tv_pay_goods")).setText("商品：" + mGoods);
        ((TextView) findViewById("tv_pay_amount")).setText("金额：" + mAmount + " 元");
        mTvBalance = (TextView) findViewById("tv_pay_balance");
        mTvCoupon = (TextView) findViewById("tv_pay_coupon");
        mLlCoupons = (LinearLayout) findViewById("ll_pay_coupons");
        mBtnClose = (Button) findViewById("btn_pay_close");
        mBtnAlipay = (Button) findViewById("btn_pay_alipay");
        mBtnWechat = (Button) findViewById("btn_pay_wechat");
        mBtnNativeWechat = (Button) findViewById("btn_pay_native_wechat");
        mBtnUnion = (Button) findViewById("btn_pay_union");
        mBtnPlatform = (Button) findViewById("btn_pay_platform");
        mBtnCoupon = (Button) findViewById("btn_pay_coupon");

        mBtnClose.setOnClickListener(this);
        mBtnAlipay.setOnClickListener(this);
        mBtnWechat.setOnClickListener(this);
        mBtnNativeWechat.setOnClickListener(this);
        mBtnUnion.setOnClickListener(this);
        mBtnPlatform.setOnClickListener(this);
        mBtnCoupon.setOnClickListener(this);

        mPayWayPresenter = new PayWayPresenter(this);
        // A second presenter for the balance line; its result arrives in
        // updateBalanceOfAnotherPay.
        mPayWayPresenter.initData();
        // The coupon query uses the order amount and the SDK's game id; its result arrives in
        // getCouponSuccess.
        mPresenter.getCoupon(mAmount, KxyxSDK.getInstance().getGameId(), true);
    }

    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        // A missing extra becomes "", so labels never read "null" and request parameters are never
        // null.
        return value == null ? "" : value;
    }

    @Override
    public void itemClick(View view) {
        if (view == mBtnClose) {
            finish();
        } else if (view == mBtnAlipay) {
            // Alipay and union pay send mRoleName in the slot where both WeChat calls send the
            // literal "1".
            mPresenter.alipay(mAmount, "", mAmount, "", mExt, "", mGameOrderSn, mGoods
                    , mRoleName, mServerName, mRoleId);
        } else if (view == mBtnWechat) {
            // The WeChat calls also append the pay channel and the game order number a second
            // time.
            mPresenter.wechatPay(mAmount, "", mAmount, "", mExt, "", mGameOrderSn, mGoods
                    , "1", mServerName, mRoleId, mPayChannel, mGameOrderSn);
        } else if (view == mBtnNativeWechat) {
            mPresenter.nativeWechatPay(mAmount, "", mAmount, "", mExt, "", mGameOrderSn, mGoods
                    , "1", mServerName, mRoleId, mPayChannel, mGameOrderSn);
        } else if (view == mBtnUnion) {
            mPresenter.unionPay(mAmount, "", mAmount, "", mExt, "", mGameOrderSn, mGoods
                    , mRoleName, mServerName, mRoleId);
        } else if (view == mBtnPlatform) {
            // Platform coin payment sends the stored account from preferences, not a value from
            // the Intent.
            mPresenter.platformPay(mRoleId, account(), mGoods, mAmount, "", mExt, "", mGameOrderSn, "", mAmount);
        } else if (view == mBtnCoupon) {
            // Three outcomes: nothing selected gives a toast, a coupon with after_money above zero
            // gives a toast, and otherwise the order goes out; for example, after_money 0 passes,
            // while after_money 2 is refused.
            if (mCoupon == null) {
                showToast("请先选择优惠券");
            } else if (mCoupon.getAfter_money() > 0) {
                showToast("该优惠券不能全额抵扣，请选择其他支付方式");
            } else {
                // The discount id appears twice in this call, and dec_coin is sent as its string
                // form.
                mPresenter.cashCouponPay(mGameOrderSn, KxyxSDK.getInstance().getGameId(), mGoods
                        , mCoupon.getDiscount_id(), mAmount, String.valueOf(mCoupon.getDec_coin())
                        , mCoupon.getDiscount_id(), mRoleId, mServerId, account());
            }
        }
    }

    private String account() {
        // Defaults to "" when no account is stored.
        return (String) SharedPreferencesUtil.get("account", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the check, so each WeChat launch causes one query.
        if (mCheckOnResume) {
            mCheckOnResume = false;
            mPresenter.checkOrderState();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The order is checked whatever resultCode the union page returns, including cancellation.
        if (requestCode == REQUEST_UNION_PAY) {
            mPresenter.checkOrderState();
        }
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public String getPayChannel() {
        return mPayChannel;
    }

    @Override
    public String getDiscountId() {
        // Reflects the row last tapped, or "" before any selection.
        return mCoupon == null ? "" : mCoupon.getDiscount_id();
    }

    @Override
    public void finishPayView() {
        finish();
    }

    @Override
    public void startWechatPayActivity(String orderInfo) {
        mCheckOnResume = true;
        startActivity(new Intent(this, WechatPayActivity.class).putExtra("WECHAT_PAY_URL", orderInfo));
    }

    @Override
    public void startUnionPayActivity(String orderInfo) {
        // Started for a result so the return lands in onActivityResult under REQUEST_UNION_PAY.
        startActivityForResult(new Intent(this, UnionPayActivity.class).putExtra("UNION_PAY_URL", orderInfo)
                , REQUEST_UNION_PAY);
    }

    /**
     * 每张券一行，点选即作为本次支付的优惠券
     */
    @Override
    public void getCouponSuccess(CouponBean couponBean) {
        // Clears old rows first, so repeated calls do not pile up duplicates; mCoupon itself is
        // left as it was.
        mLlCoupons.removeAllViews();
        mTvCoupon.setText("可用优惠券 " + couponBean.getData().size() + " 张，点选使用");
        // The loop variable is final, so each row's listener keeps its own coupon.
        for (final CouponBean.DataBean coupon : couponBean.getData()) {
            TextView item = new TextView(this);
            // Padding is given in raw pixels, 12 above and below.
            item.setPadding(0, 12, 0, 12);
            item.setText(couponText(coupon));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCoupon = coupon;
                    // Selection only updates the label and field; no request is sent until a pay
                    // button is tapped.
                    mTvCoupon.setText("已选：" + couponText(coupon));
                }
            });
            mLlCoupons.addView(item);
        }
    }

    private String couponText(CouponBean.DataBean coupon) {
        // Uses the same three getters the coupon button relies on, so the text matches what will
        // be charged.
        return coupon.getDiscount_info() + "（抵扣 " + coupon.getDec_coin() + " 元，实付 "
                + coupon.getAfter_money() + " 元）";
    }

    @Override
    public void updateBalanceOfAnotherPay(AnotherPayBean bean) {
        // Both values are the strings PayWayModel read from coin and back_coin; a missing one
        // shows as "".
        mTvBalance.setText("平台币余额：" + bean.getCoin() + "　返利币：" + bean.getBack_coin());
    }

    @Override
    public void finishPayWay() {
        // Same effect as finishPayView, triggered from the balance presenter's side.
        finish();
    }
}
