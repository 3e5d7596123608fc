/*
 * Holds an Android payment parameter string and an outbound trade number, both fixed at
 * construction.
 */
package com.telrevo.bean;

public class PayBean {

    private String android_params;
    private String out_trade_no;

    public PayBean(String android_params, String out_trade_no) {
        this.android_params = android_params;
        this.out_trade_no = out_trade_no;
    }

    public String getAndroid_params() {
        return android_params;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    /**
     * Prints out_trade_no before android_params, the reverse of the constructor's parameter order.
     */
    @Override
    public String toString() {
        return "PayBean{" +
                "out_trade_no='" + out_trade_no + '\'' +
                ", android_params='" + android_params + '\'' +
                '}';
    }
}
