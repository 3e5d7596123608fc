package com.telrevo.bean;

/**
 * Payment result handed to KxyxSDK.onPayListener: state "1" paid, "3" failed, msg the server's text.
 */
public class PayStateBean {

    private String state;
    private String msg;

    public PayStateBean(String state, String msg) {
        this.state = state;
        this.msg = msg;
    }

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}
