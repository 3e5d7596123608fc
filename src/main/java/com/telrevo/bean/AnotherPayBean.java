/*
 * Carries two coin balances as strings, a rebate coin and a normal coin, fixed at construction
 * with no setters.
 */
package com.telrevo.bean;

public class AnotherPayBean {

    /**
     * 返利币
     */
    private String back_coin;
    /**
     * 正常币
     */
    private String coin;

    public AnotherPayBean(String back_coin, String coin) {
        this.back_coin = back_coin;
        this.coin = coin;
    }

    public String getBack_coin() {
        return back_coin;
    }

    public String getCoin() {
        return coin;
    }
}
