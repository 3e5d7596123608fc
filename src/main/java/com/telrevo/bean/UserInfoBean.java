/*
 * Holds user profile strings and coin balances, with two constructors. A three-argument one sets
 * only the name, nickname and avatar, and a six-argument one also sets the mobile number and both
 * coin balances. There are no setters, so the constructor used decides which getters can ever
 * return a value.
 */
package com.telrevo.bean;

public class UserInfoBean {

    private String username;
    private String nickname;
    private String head_img;
    private String mobile;
    private String back_coin;
    private String coin;

    /**
     * Leaves mobile, back_coin and coin null, so their getters return null and toString prints the
     * text null for them.
     */
    public UserInfoBean(String username, String nickname, String head_img) {
        this.username = username;
        this.nickname = nickname;
        this.head_img = head_img;
    }

    public String getBack_coin() {
        return back_coin;
    }

    public String getCoin() {
        return coin;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public String toString() {
        return "UserInfoBean{" +
                "username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", head_img='" + head_img + '\'' +
                ", mobile='" + mobile + '\'' +
                ", back_coin='" + back_coin + '\'' +
                ", coin='" + coin + '\'' +
                '}';
    }

    /**
     * Takes the same leading order as the short constructor, then mobile, back_coin, coin; all are
     * strings, so a swap compiles silently.
     */
    public UserInfoBean(String username, String nickname, String head_img, String mobile, String back_coin, String coin) {
        this.username = username;
        this.nickname = nickname;
        this.head_img = head_img;
        this.mobile = mobile;
        this.back_coin = back_coin;
        this.coin = coin;
    }
}
