package com.telrevo.view;

import com.telrevo.bean.CouponBean;
import com.telrevo.ui.BaseActivity;

/**
 * Payment needs the Activity, channel and coupon id from the view; the WeChat and UnionPay screens
 * receive the order info string.
 */
public interface IPayView extends IBaseView {
    /**
     * 获取 发起支付的 Activity
     */
    BaseActivity getActivity();

    /**
     * 获取 支付渠道
     *
     * @return PayChannel
     */
    String getPayChannel();

    /**
     * 获取 优惠券 ID
     *
     * @return DiscountId
     */
    String getDiscountId();

    /**
     * 关闭 支付Activity
     */
    void finishPayView();

    /**
     * 开启 微信 支付Activity
     */
    void startWechatPayActivity(String orderInfo);

    /**
     * 开启 银联 支付Activity
     */
    void startUnionPayActivity(String orderInfo);


    void getCouponSuccess(CouponBean couponBean);
}
