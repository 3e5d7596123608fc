/*
 * Creates payment orders (Alipay, WeChat H5 and native, UnionPay) and pays with platform currency
 * or a cash coupon. It also queries order state and lists coupons. Each call builds a string form
 * map, posts it through MyHttpUtils.postWithToken, and converts the JSON reply into a bean or
 * string for the caller's ValueCallBack. Failure messages pass through unchanged. The map builders
 * stack: shortParams gives fee, goods and discount id, orderParams adds product, order and role
 * fields, and wechatParams adds the WeChat extras. The class keeps no state, so calls are
 * independent.
 */
package com.telrevo.model;

import com.google.gson.Gson;
import com.telrevo.bean.AliPayOrderStateBean;
import com.telrevo.bean.CouponBean;
import com.telrevo.bean.NativeWechatPayBean;
import com.telrevo.bean.PayBean;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 下单、查单、平台币/抵扣券支付、获取优惠券
 */
public class PayModel {

    /**
     * The short Alipay order sends only the three base fields; the reply's data.android_params and
     * out_trade_no become the PayBean.
     */
    public void alipay(String total_fee, String goods_name, String discount_id, ValueCallBack<PayBean> callBack) {
        postForPayBean(HttpConstants.URL_ALIPAY, shortParams(total_fee, goods_name, discount_id), callBack);
    }

    /**
     * The full Alipay order: orderParams plus role_name, which orderParams itself does not carry.
     */
    public void alipay(String total_fee, String gold, String product_price
            , String product_id, String ext, String discount_type
            , String cp_order_sn, String goods_name
            , String role_name, String server_name, String role_id
            , String discount_id, ValueCallBack<PayBean> callBack) {
        Map<String, String> params = orderParams(total_fee, gold, product_price, product_id, ext, discount_type
                , cp_order_sn, goods_name, server_name, role_id, discount_id);
        // Added after orderParams; ROLE_NAME is a different key from ROLE_ID, so nothing is
        // overwritten.
        params.put(HttpConstants.ROLE_NAME, role_name);
        postForPayBean(HttpConstants.URL_ALIPAY, params, callBack);
    }

    /**
     * Shares URL_WECHAT_PAY with the full overload below but sends only the base fields plus type
     * and paygame.
     */
    public void wechatPay(String total_fee, String goods_name, String type, String paygame
            , String discount_id, ValueCallBack<PayBean> callBack) {
        Map<String, String> params = shortParams(total_fee, goods_name, discount_id);
        params.put(HttpConstants.TYPE, type);
        params.put("paygame", paygame);
        postForPayBean(HttpConstants.URL_WECHAT_PAY, params, callBack);
    }

    /**
     * Unlike the Alipay and UnionPay orders, this sends no role_name and adds pay_channel and
     * org_game_order_sn instead.
     */
    public void wechatPay(String total_fee, String gold, String product_price
            , String product_id, String ext, String discount_type
            , String cp_order_sn, String goods_name
            , String paygame, String server_name, String role_id
            , String pay_channel, String orgGameOrderSn
            , String discount_id, ValueCallBack<PayBean> callBack) {
        postForPayBean(HttpConstants.URL_WECHAT_PAY, wechatParams(total_fee, gold, product_price, product_id, ext
                , discount_type, cp_order_sn, goods_name, paygame, server_name, role_id, pay_channel
                , orgGameOrderSn, discount_id), callBack);
    }

    /**
     * Same fields as the full Alipay order, posted to the UnionPay endpoint.
     */
    public void unionPay(String total_fee, String gold, String product_price
            , String product_id, String ext, String discount_type
            , String cp_order_sn, String goods_name
            , String role_name, String server_name, String role_id
            , String discount_id, ValueCallBack<PayBean> callBack) {
        Map<String, String> params = orderParams(total_fee, gold, product_price, product_id, ext, discount_type
                , cp_order_sn, goods_name, server_name, role_id, discount_id);
        params.put(HttpConstants.ROLE_NAME, role_name);
        postForPayBean(HttpConstants.URL_UNION_PAY, params, callBack);
    }

    /**
     * Builds the same map as the short wechatPay, but posts to the native endpoint and yields a
     * NativeWechatPayBean.
     */
    public void nativeWechatPay(String total_fee, String goods_name, String type, String paygame
            , String discount_id, ValueCallBack<NativeWechatPayBean> callBack) {
        Map<String, String> params = shortParams(total_fee, goods_name, discount_id);
        params.put(HttpConstants.TYPE, type);
        params.put("paygame", paygame);
        postForNativeWechat(params, callBack);
    }

    /**
     * Same map as the full wechatPay; only the endpoint and the reply parsing differ.
     */
    public void nativeWechatPay(String total_fee, String gold, String product_price
            , String product_id, String ext, String discount_type
            , String cp_order_sn, String goods_name
            , String paygame, String server_name, String role_id
            , String pay_channel, String orgGameOrderSn
            , String discount_id, ValueCallBack<NativeWechatPayBean> callBack) {
        postForNativeWechat(wechatParams(total_fee, gold, product_price, product_id, ext
                , discount_type, cp_order_sn, goods_name, paygame, server_name, role_id, pay_channel
                , orgGameOrderSn, discount_id), callBack);
    }

    /**
     * 抵扣券支付：id 为游戏订单号，discount_id 为所选优惠券
     */
    public void cashCouponPay(String id, String game_id, String goods_name
            , String discount_id, String rmb, String discount_amount
            , String coupon_code, String role_id, String server_id, String username
            , String viewDiscountId, ValueCallBack<String> callBack) {
        // Builds its own map without shortParams, because the order number goes under
        // GAME_ORDER_SN and the fee comes from rmb.
        Map<String, String> params = new HashMap<>();
        params.put(HttpConstants.GAME_ORDER_SN, id);
        params.put(HttpConstants.GOODS, goods_name);
        // An empty discount_id falls back to viewDiscountId. For example, "" with "7" sends 7,
        // while "3" sends 3. discount_id must not be null, since isEmpty is called on it.
        params.put(HttpConstants.DISCOUNT_ID, discount_id.isEmpty() ? viewDiscountId : discount_id);
        params.put(HttpConstants.TOTAL_FEE, rmb);
        // These keys are string literals rather than HttpConstants entries, so renaming a constant
        // does not affect them.
        params.put("discount_amount", discount_amount);
        params.put("coupon_code", coupon_code);
        params.put(HttpConstants.ROLE_ID, role_id);
        params.put(HttpConstants.SERVER_ID, server_id);
        // Success yields only the reply's info text.
        postForInfo(HttpConstants.URL_CASH_COUPON_PAY, params, callBack);
    }

    /**
     * 平台币支付：rmb 为扣除的平台币金额
     */
    public void platformPay(String role_id, String username, String goodsId, String rmb, String product_id
            , String ext, String discount_type, String cp_order_sn, String query_id, String amount
            , String discount_id, ValueCallBack<String> callBack) {
        // rmb is sent as TOTAL_FEE and goodsId as GOODS; cp_order_sn goes under the same
        // GAME_ORDER_SN key that the order builders use.
        Map<String, String> params = new HashMap<>();
        params.put(HttpConstants.ROLE_ID, role_id);
        params.put(HttpConstants.GOODS, goodsId);
        params.put(HttpConstants.TOTAL_FEE, rmb);
        params.put("product_id", product_id);
        params.put(HttpConstants.EXT, ext);
        params.put("discount_type", discount_type);
        params.put(HttpConstants.GAME_ORDER_SN, cp_order_sn);
        params.put("query_id", query_id);
        params.put("amount", amount);
        params.put(HttpConstants.DISCOUNT_ID, discount_id);
        postForInfo(HttpConstants.URL_PLATFORM_PAY, params, callBack);
    }

    public void getOrderState(String order_sn, final ValueCallBack<AliPayOrderStateBean> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put(HttpConstants.ORDER_SN, order_sn);
        // A successful reply is expected to carry a data object. Its four fields are read with
        // optString, so missing ones become empty strings.
        MyHttpUtils.postWithToken(HttpConstants.URL_GET_ORDER_STATE, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                callBack.onSuccess(new AliPayOrderStateBean(data.optString("status"), data.optString("total_fee")
                        , data.optString("order_sn"), data.optString("create_time")));
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }

    public void getCoupon(String total_fee, String game_id, final ValueCallBack<CouponBean> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put(HttpConstants.TOTAL_FEE, total_fee);
        params.put(HttpConstants.GAME_ID, game_id);
        // Unlike the other calls, the whole response (not just data) is handed to Gson, so the
        // top-level count is mapped too.
        MyHttpUtils.postWithToken(HttpConstants.URL_GET_COUPON, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // {count, data:[...]}: CouponBean has no data setter, so Gson fills it
                callBack.onSuccess(new Gson().fromJson(response.toString(), CouponBean.class));
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * The base map that every order builder starts from. HashMap accepts null values, so a null
     * argument is still put under its key.
     */
    private Map<String, String> shortParams(String total_fee, String goods_name, String discount_id) {
        Map<String, String> params = new HashMap<>();
        params.put(HttpConstants.TOTAL_FEE, total_fee);
        params.put(HttpConstants.GOODS, goods_name);
        params.put(HttpConstants.DISCOUNT_ID, discount_id);
        return params;
    }

    /**
     * Extends shortParams with product, order, server and role fields; role name is left to the
     * callers.
     */
    private Map<String, String> orderParams(String total_fee, String gold, String product_price
            , String product_id, String ext, String discount_type
            , String cp_order_sn, String goods_name, String server_name, String role_id, String discount_id) {
        Map<String, String> params = shortParams(total_fee, goods_name, discount_id);
        params.put("gold", gold);
        params.put("product_price", product_price);
        params.put("product_id", product_id);
        params.put(HttpConstants.EXT, ext);
        params.put("discount_type", discount_type);
        params.put(HttpConstants.GAME_ORDER_SN, cp_order_sn);
        params.put(HttpConstants.SERVER_NAME, server_name);
        params.put(HttpConstants.ROLE_ID, role_id);
        return params;
    }

    /**
     * orderParams plus paygame, pay_channel and org_game_order_sn; used by both full WeChat
     * orders, H5 and native.
     */
    private Map<String, String> wechatParams(String total_fee, String gold, String product_price
            , String product_id, String ext, String discount_type
            , String cp_order_sn, String goods_name
            , String paygame, String server_name, String role_id
            , String pay_channel, String orgGameOrderSn, String discount_id) {
        Map<String, String> params = orderParams(total_fee, gold, product_price, product_id, ext, discount_type
                , cp_order_sn, goods_name, server_name, role_id, discount_id);
        params.put("paygame", paygame);
        params.put("pay_channel", pay_channel);
        params.put("org_game_order_sn", orgGameOrderSn);
        return params;
    }

    /**
     * Shared by alipay, wechatPay and unionPay: data.android_params and data.out_trade_no become
     * the PayBean, with missing keys as empty strings.
     */
    private void postForPayBean(String url, Map<String, String> params, final ValueCallBack<PayBean> callBack) {
        MyHttpUtils.postWithToken(url, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                callBack.onSuccess(new PayBean(data.optString("android_params"), data.optString("out_trade_no")));
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * The endpoint is fixed; only the map differs between the two native overloads. The reply's
     * "package" key fills packageName.
     */
    private void postForNativeWechat(Map<String, String> params, final ValueCallBack<NativeWechatPayBean> callBack) {
        MyHttpUtils.postWithToken(HttpConstants.URL_NATIVE_WECHAT_PAY, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                callBack.onSuccess(new NativeWechatPayBean(data.optString("appid"), data.optString("partnerid")
                        , data.optString("prepayid"), data.optString("package"), data.optString("noncestr")
                        , data.optString("timestamp"), data.optString("sign"), data.optString("ordersn")));
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Shared by cashCouponPay and platformPay: success passes the top-level info string, or ""
     * when it is absent.
     */
    private void postForInfo(String url, Map<String, String> params, final ValueCallBack<String> callBack) {
        MyHttpUtils.postWithToken(url, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                callBack.onSuccess(response.optString(HttpConstants.INFO));
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }
}
