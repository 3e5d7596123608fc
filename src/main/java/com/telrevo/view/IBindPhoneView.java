/*
 * Combines base view, unread message, bind timer and real-name hooks with phone-binding result,
 * credential access and countdown callbacks.
 */
package com.telrevo.view;

/**
 * 绑定手机号曝露的接口回调
 */
public interface IBindPhoneView extends IBaseView, IGetFloatViewUnreadMessage, IStartCalculateTimeForBindPhone, IRealNameAuthentication {
    void bindPhoneSuccess(String giftCardNo);

    String getAccount();

    String getPassword();

    String getJson();

    void close();

    void countDown();

    void startFloatView();

}
