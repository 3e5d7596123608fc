/*
 * An immutable holder of the fields needed to start a native WeChat app payment. Values are copied
 * one by one from the server reply's data object, plus the platform order number used to query the
 * result afterwards.
 */
package com.telrevo.bean;

/**
 * WeChat app pay order, as the server answers it (data of m=pay&a=weixin_app).
 */
public class NativeWechatPayBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Filled from the reply's "package" key, which cannot be a Java field name.
     */
    private String packageName;
    private String noncestr;
    private String timestamp;
    private String sign;
    /**
     * The platform's order number, which stays separate from the WeChat prepay id.
     */
    private String ordersn;

    /**
     * Parameter order must match the call in PayModel.postForNativeWechat, because all eight
     * arguments are plain strings and a swap would not fail to compile.
     */
    public NativeWechatPayBean(String appid, String partnerid, String prepayid, String packageName
            , String noncestr, String timestamp, String sign, String ordersn) {
        this.appid = appid;
        this.partnerid = partnerid;
        this.prepayid = prepayid;
        this.packageName = packageName;
        this.noncestr = noncestr;
        this.timestamp = timestamp;
        this.sign = sign;
        this.ordersn = ordersn;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getOrdersn() {
        return ordersn;
    }
}
