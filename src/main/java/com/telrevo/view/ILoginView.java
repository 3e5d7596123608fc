/*
 * Login view contract that combines base view, unread message, bind timer and real-name hooks with
 * finishing, float view, customer service, trial play and forgotten-password navigation.
 */
package com.telrevo.view;

import org.json.JSONObject;

/**
 * 登录曝露的接口回调
 */
public interface ILoginView extends IBaseView, IGetFloatViewUnreadMessage, IStartCalculateTimeForBindPhone, IRealNameAuthentication {
    void finishLogin();

    /**
     * 开启游戏悬浮球
     */
    void startFloatView();

    /**
     * 开启联系客服界面
     */
    void startCustomerService();

    void startTryPlay(JSONObject object);

    void startForgetPassword(String account);
}
