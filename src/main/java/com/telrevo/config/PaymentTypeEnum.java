/*
 * Four constants; renaming one changes the name() string that is reported.
 */
package com.telrevo.config;

/**
 * 支付方式，名称用于统计上报
 */
public enum PaymentTypeEnum {
    AliPay,
    H5WechatPay,
    NativeWechatPay,
    UnionPay
}
