/*
 * An immutable holder of customer-service contact strings, all set once in the constructor.
 */
package com.telrevo.bean;

/**
 * 客服联系方式
 */
public class ContactUsBean {

    private String qq;
    private String tel;
    private String wechat;

    public ContactUsBean(String qq, String tel, String wechat) {
        this.qq = qq;
        this.tel = tel;
        this.wechat = wechat;
    }

    public String getQq() {
        return qq;
    }

    public String getTel() {
        return tel;
    }
}
