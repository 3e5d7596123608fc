/*
 * Holds a user's account name, nickname, avatar, mobile number, rebate and normal coin balances,
 * and a message field. All are strings set by one seven-argument constructor and exposed through
 * getters only. Compared with UserInfoBean, it adds the message field and has no shorter
 * constructor.
 */
package com.telrevo.bean;

public class UserCenterInfo {

    private String username;
    private String nickname;
    private String head_img;
    private String mobile;
    private String back_coin;
    private String coin;
    private String message;
    /**
     * The arguments are all strings, in the order username, nickname, head_img, mobile, back_coin,
     * coin, message, so a swap compiles silently.
     */
    public UserCenterInfo(String username, String nickname, String head_img, String mobile, String back_coin, String coin, String message) {
        this.username = username;
        this.nickname = nickname;
        this.head_img = head_img;
        this.mobile = mobile;
        this.back_coin = back_coin;
        this.coin = coin;
        this.message=message;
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

    public String getMessage() {
        return message;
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

    /**
     * Prints every field, including mobile, and any null field appears as the text null.
     */
    @Override
    public String toString() {
        return "UserCenterInfo{" +
                "username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", head_img='" + head_img + '\'' +
                ", mobile='" + mobile + '\'' +
                ", back_coin='" + back_coin + '\'' +
                ", coin='" + coin + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
