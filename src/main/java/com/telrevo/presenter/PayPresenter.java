/*
 * Runs every payment flow for the pay screen. Each public pay method shows loading, asks PayModel
 * to create an order with the view's selected discount id, and on success passes the server's
 * parameters to a channel launcher: an Alipay PayTask on a worker thread, the H5 or native WeChat
 * flow, or the UnionPay activity. Launchers store the platform order number in the static
 * mOut_trade_no and set mPaymentTypeEnum. checkOrderState later reads both to query the server and
 * report the outcome to the view and to the ReYun, ByteDance and KuaiShou helpers. Coupon and
 * platform-balance payments skip that query and answer the KxyxSDK pay listener directly.
 */
package com.telrevo.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.telrevo.KxyxSDK;
import com.telrevo.bean.AliPayOrderStateBean;
import com.telrevo.bean.CouponBean;
import com.telrevo.bean.NativeWechatPayBean;
import com.telrevo.bean.PayBean;
import com.telrevo.bean.PayStateBean;
import com.telrevo.config.PaymentTypeEnum;
import com.telrevo.constant.MyConstants;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.PayModel;
import com.telrevo.utils.bytedance.ByteDanceHelper;
import com.telrevo.utils.kuaishou.KuaiShouHelper;
import com.telrevo.utils.reyun.ReYunHelper;
import com.telrevo.view.IPayView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 拉起支付的平台（支付宝，微信，银联）
 */
public class PayPresenter extends BasePresenter {
    private IPayView mView;
    private PayModel mModel;
    /**
     * Static, so the number stored by the most recently launched order is shared by all
     * PayPresenter instances. checkOrderState treats an empty value as no order and sends no
     * request.
     */
    private static String mOut_trade_no = "";//平台订单号
    /**
     * The what value of the Message the Alipay worker thread sends; handleMessage acts only on
     * this value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Payment channel that checkOrderState passes to the analytics helpers. Each launcher
     * overwrites it, and setPaymentTypeEnum lets the view set it before a query.
     */
    private PaymentTypeEnum mPaymentTypeEnum;

    /**
     * Built with no Looper argument, so handleMessage runs on the thread that constructed this
     * presenter. This is how the Alipay worker thread gets back to that thread before the view is
     * touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The result map in msg.obj is not read; the outcome comes from the server
                    // query in checkOrderState, so the channel is set to AliPay first for its
                    // analytics calls.
                    mPaymentTypeEnum = PaymentTypeEnum.AliPay;
                    checkOrderState();
                    break;
                }
                default:
                    break;
            }
        }
    };

    public PayPresenter(IPayView view) {
        this.mView = view;
        this.mModel = new PayModel();
    }

    @Override
    public void initData(String... args) {

    }

    public void setPaymentTypeEnum(PaymentTypeEnum paymentTypeEnum) {
        mPaymentTypeEnum = paymentTypeEnum;
    }

    /**
     * 支付宝支付
     */
    public void alipay(final String total_fee, String goods_name) {
        // Short form of the Alipay order. total_fee is captured by the callback and handed to
        // alipaySuccess for order reporting.
        mView.showLoading();
        mModel.alipay(total_fee, goods_name, mView.getDiscountId(), new ValueCallBack<PayBean>() {
            @Override
            public void onSuccess(final PayBean data) {
                alipaySuccess(data, total_fee);
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.showToast(msg);
            }
        });
    }

    /**
     * Full form, carrying the game's product, role and server details. Apart from the request it
     * sends, it behaves exactly like the short form.
     */
    public void alipay(final String total_fee, String gold, String product_price
            , String product_id, String ext, String discount_type
            , String cp_order_sn, String goods_name
            , String role_name, String server_name, String role_id) {
        mView.showLoading();
        mModel.alipay(total_fee, gold, product_price, product_id, ext, discount_type
                , cp_order_sn, goods_name, role_name, server_name, role_id
                , mView.getDiscountId(), new ValueCallBack<PayBean>() {
                    @Override
                    public void onSuccess(final PayBean data) {
                        alipaySuccess(data, total_fee);
                    }

                    @Override
                    public void onFail(String msg) {
                        mView.hideLoading();
                        mView.showToast(msg);
                    }
                });
    }

    /**
     * 微信H5支付
     */
    public void wechatPay(String total_fee, String goods_name, String type, String paygame) {
        // H5 WeChat order. Unlike Alipay and native WeChat, the success path receives no
        // total_fee, so it records no order with ReYunHelper or KuaiShouHelper.
        mView.showLoading();
        mModel.wechatPay(total_fee, goods_name, type, paygame, mView.getDiscountId(), new ValueCallBack<PayBean>() {
            @Override
            public void onSuccess(PayBean data) {
                wechatPaySuccess(data);
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.showToast(msg);
            }
        });
    }

    /**
     * 微信H5支付
     */
    public void wechatPay(String total_fee, String gold, String product_price
            , String product_id, String ext, String discount_type
            , String cp_order_sn, String goods_name
            , String paygame, String server_name, String role_id
            , String pay_channel, String orgGameOrderSn) {
        mView.showLoading();
        mModel.wechatPay(total_fee, gold, product_price, product_id, ext, discount_type
                , cp_order_sn, goods_name, paygame, server_name, role_id
                , pay_channel, orgGameOrderSn
                , mView.getDiscountId(), new ValueCallBack<PayBean>() {
                    @Override
                    public void onSuccess(PayBean data) {
                        wechatPaySuccess(data);
                    }

                    @Override
                    public void onFail(String msg) {
                        mView.hideLoading();
                        mView.showToast(msg);
                    }
                });
    }

    /**
     * 银联支付
     */
    public void unionPay(final String total_fee, String gold, String product_price, String product_id, String ext, String discount_type
            , String cp_order_sn, String goods_name, String role_name, String server_name, String role_id) {
        // The order number is stored before the UnionPay activity starts, so a later
        // checkOrderState can query it. The channel, ReYun and KuaiShou calls come after the
        // activity is launched.
        mView.showLoading();
        mModel.unionPay(total_fee, gold, product_price, product_id, ext, discount_type
                , cp_order_sn, goods_name, role_name, server_name, role_id, mView.getDiscountId(), new ValueCallBack<PayBean>() {
                    @Override
                    public void onSuccess(PayBean data) {
                        mOut_trade_no = data.getOut_trade_no();
                        mView.startUnionPayActivity(data.getAndroid_params());
                        mView.hideLoading();

                        mPaymentTypeEnum = PaymentTypeEnum.UnionPay;
                        ReYunHelper.setOrder(mOut_trade_no, total_fee);
                        KuaiShouHelper.onOrderSubmit(total_fee);
                    }

                    @Override
                    public void onFail(String msg) {
                        mView.hideLoading();
                        mView.showToast(msg);
                    }
                });
    }

    /**
     * 原生微信支付
     */
    public void nativeWechatPay(final String total_fee, String goods_name, String type, String paygame) {
        // Native WeChat order. The response carries the prepay fields that nativeWechatPaySuccess
        // copies into the WeChat SDK request.
        mView.showLoading();
        mModel.nativeWechatPay(total_fee, goods_name, type, paygame
                , mView.getDiscountId(), new ValueCallBack<NativeWechatPayBean>() {
                    @Override
                    public void onSuccess(NativeWechatPayBean data) {
                        nativeWechatPaySuccess(data, total_fee);
                    }

                    @Override
                    public void onFail(String msg) {
                        mView.hideLoading();
                        mView.showToast(msg);
                    }
                });
    }

    /**
     * 原生微信支付
     */
    public void nativeWechatPay(final String total_fee, String gold, String product_price
            , String product_id, String ext, String discount_type
            , String cp_order_sn, String goods_name
            , String paygame, String server_name, String role_id
            , String pay_channel
            , String orgGameOrderSn) {
        mView.showLoading();
        mModel.nativeWechatPay(total_fee, gold, product_price, product_id, ext, discount_type
                , cp_order_sn, goods_name, paygame, server_name, role_id
                , pay_channel, orgGameOrderSn
                , mView.getDiscountId(), new ValueCallBack<NativeWechatPayBean>() {
                    @Override
                    public void onSuccess(NativeWechatPayBean data) {
                        nativeWechatPaySuccess(data, total_fee);
                    }

                    @Override
                    public void onFail(String msg) {
                        mView.hideLoading();
                        mView.showToast(msg);
                    }
                });
    }

    /**
     * 抵扣券支付
     */
    public void cashCouponPay(String id, String game_id, String goods_name
            , String discount_id, String rmb, String discount_amount
            , String coupon_code, String role_id, String server_id, String username) {
        // Coupon payment is settled by the server in one call, so no order number is stored and
        // checkOrderState is not used. Success goes to initAnotherPay and failure to
        // initAnotherPayFail.
        mView.showLoading();
        mModel.cashCouponPay(id, game_id, goods_name, discount_id, rmb, discount_amount
                , coupon_code, role_id, server_id, username
                , mView.getDiscountId(), new ValueCallBack<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        initAnotherPay(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        initAnotherPayFail(msg);
                    }
                });
    }

    /**
     * 平台支付
     */
    public void platformPay(String role_id, String username, String goodsId, String rmb, String product_id
            , String ext, String discount_type, String cp_order_sn, String query_id, String amount) {
        // Pays from the platform balance. Like cashCouponPay, it reports through the KxyxSDK
        // listener instead of querying an order.
        mView.showLoading();
        mModel.platformPay(role_id, username, goodsId, rmb, product_id
                , ext, discount_type, cp_order_sn, query_id, amount
                , mView.getDiscountId(), new ValueCallBack<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        initAnotherPay(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        initAnotherPayFail(msg);
                    }
                });
    }

    /**
     * 检测订单状态
     */
    public void checkOrderState() {
        // Asks the server for the state of the order stored by the last launcher. Example:
        // alipaySuccess stores mOut_trade_no, the Alipay handler then calls this method, and
        // status "1" closes the pay view while "0" leaves it open with a pending toast.
        mView.showLoading();
        if (!mOut_trade_no.isEmpty()) {
            mModel.getOrderState(mOut_trade_no, new ValueCallBack<AliPayOrderStateBean>() {
                @Override
                public void onSuccess(AliPayOrderStateBean data) {
                    String status = data.getStatus();
                    mView.hideLoading();
                    // If neither a launcher nor setPaymentTypeEnum set a channel, the analytics
                    // calls report the order as native WeChat.
                    if (mPaymentTypeEnum == null || TextUtils.isEmpty(mPaymentTypeEnum.name())) {
                        mPaymentTypeEnum = PaymentTypeEnum.NativeWechatPay;
                    }
                    // Only status "1" reports a completed purchase to all three helpers and closes
                    // the view. "0", "2" and any other value send ByteDance a failed purchase and
                    // leave the view open.
                    switch (status) {
                        case "1": {//支付成功
                            ReYunHelper.setPayment(data.getOrder_sn(), mPaymentTypeEnum, data.getTotal_fee());
                            ByteDanceHelper.onEventPurchase(mView.getPayChannel(), mPaymentTypeEnum, true, data.getTotal_fee());
                            KuaiShouHelper.onPay(data.getTotal_fee());
                            mView.showToast("支付成功");
                            mView.finishPayView();
                            break;
                        }
                        case "0": {//待付款
                            mView.showToast("待付款");
                            ByteDanceHelper.onEventPurchase(mView.getPayChannel(), mPaymentTypeEnum, false, data.getTotal_fee());
                            break;
                        }
                        case "2": {//支付失败
                            mView.showToast("支付失败");
                            ByteDanceHelper.onEventPurchase(mView.getPayChannel(), mPaymentTypeEnum, false, data.getTotal_fee());
                            break;
                        }
                        // Unknown statuses are handled the same way as "2".
                        default:
                            mView.showToast("支付失败");
                            ByteDanceHelper.onEventPurchase(mView.getPayChannel(), mPaymentTypeEnum, false, data.getTotal_fee());
                            break;
                    }
                }

                @Override
                public void onFail(String msg) {
                    mView.hideLoading();
                    // An empty server message is replaced by the generic failure text, so the
                    // toast is never blank.
                    if (!msg.isEmpty()) {
                        mView.showToast(msg);
                    } else {
                        mView.showToast("支付失败");
                    }
                }
            });
        } else {
            // Reached while mOut_trade_no is still empty, so no request is made.
            mView.showToast("订单异常，请重新支付");
            mView.hideLoading();
        }
    }

    /**
     * Failure path for coupon and balance payments: the listener, if one is set, receives code "3"
     * with the server message.
     */
    private void initAnotherPayFail(String msg) {
        mView.hideLoading();
        mView.showToast(msg);
        KxyxSDK.onPayListener onPayListener = KxyxSDK.getInstance().mOnPayListener;
        if (onPayListener != null) {
            onPayListener.onResponse(new PayStateBean("3", msg));
        }
    }

    /**
     * Success path for those payments: the view closes first, then the listener receives code "1"
     * with an empty message.
     */
    private void initAnotherPay(String msg) {
        KxyxSDK kxyxSDK = KxyxSDK.getInstance();
        mView.hideLoading();
        mView.showToast(msg);
        mView.finishPayView();
        KxyxSDK.onPayListener onPayListener = kxyxSDK.mOnPayListener;
        if (onPayListener != null) {
            onPayListener.onResponse(new PayStateBean("1", ""));
        }
    }

    /**
     * 获取抵扣券
     */
    public void getCoupon(String totalFee, String game_id
            , boolean isAutoOne) {
        // Fetches the coupons that apply to the amount. When isAutoOne is false, a failure only
        // hides the loading indicator and shows nothing.
        mView.showLoading();
        mModel.getCoupon(totalFee, game_id, new ValueCallBack<CouponBean>() {
            @Override
            public void onSuccess(CouponBean data) {
                mView.hideLoading();
                mView.getCouponSuccess(data);
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                if (isAutoOne) {
                    mView.showToasts(msg);
                }
            }
        });
    }

    /**
     * Shared by both alipay overloads. The order number and channel are set before the worker
     * thread starts, so the handler's checkOrderState has them.
     */
    private void alipaySuccess(PayBean data, final String total_fee) {
        mView.hideLoading();
        mOut_trade_no = data.getOut_trade_no();
        final String orderInfo = data.getAndroid_params();
        mPaymentTypeEnum = PaymentTypeEnum.AliPay;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mView.getActivity());
                // payV2 blocks until the Alipay flow ends, which is why it runs on payThread and
                // not on the calling thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

        // These calls run right after the thread starts, so the order is recorded as submitted
        // before the user has paid.
        ReYunHelper.setOrder(mOut_trade_no, total_fee);
        KuaiShouHelper.onOrderSubmit(total_fee);
    }

    private void wechatPaySuccess(PayBean data) {
        mView.hideLoading();
        mOut_trade_no = data.getOut_trade_no();
        // Marks the channel as H5WechatPay for any later checkOrderState on this order.
        mPaymentTypeEnum = PaymentTypeEnum.H5WechatPay;
        mView.startWechatPayActivity(data.getAndroid_params());
    }

    /**
     * 原生微信支付成功
     */
    private void nativeWechatPaySuccess(NativeWechatPayBean data, final String total_fee) {
        // Registers the app id that the server returned and also stores it in the global
        // MyConstants.WECHAT_APP_ID, so that constant holds the id of the latest native WeChat
        // order.
        mView.hideLoading();
        IWXAPI api = WXAPIFactory.createWXAPI(mView.getActivity(), null);
        api.registerApp(data.getAppid());
        MyConstants.WECHAT_APP_ID = data.getAppid();
        mOut_trade_no = data.getOrdersn();
        mPaymentTypeEnum = PaymentTypeEnum.NativeWechatPay;

        ReYunHelper.setOrder(mOut_trade_no, total_fee);
        KuaiShouHelper.onOrderSubmit(total_fee);

        //调起支付sdk支付
        PayReq req = new PayReq();
        // Every request field, including sign, is copied unchanged from the server response. The
        // signature covers these values, so altering any field would break the match.
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageName();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        // sendReq hands the request to WeChat. The payment result does not come back to any
        // callback in this class.
        api.sendReq(req);
    }
}
