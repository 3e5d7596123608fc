/*
 * Registration view combining base, unread, bind timer and real-name hooks with agreement check,
 * service and finish callbacks.
 */
package com.telrevo.view;

/**
 * 注册界面暴露的接口回调
 */
public interface IRegisterView extends IBaseView, IGetFloatViewUnreadMessage, IStartCalculateTimeForBindPhone, IRealNameAuthentication {

    boolean checkAgreement();

    void startServiceIntent();

    void finishRegister();
}
