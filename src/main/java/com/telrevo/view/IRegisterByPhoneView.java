/*
 * Declares the same members as IRegisterView plus countDown, mixing in base, unread, bind timer
 * and real-name hooks.
 */
package com.telrevo.view;

/**
 * 手机注册界面暴露的接口回调
 */
public interface IRegisterByPhoneView extends IBaseView, IGetFloatViewUnreadMessage, IStartCalculateTimeForBindPhone, IRealNameAuthentication {
    boolean checkAgreement();

    void startServiceIntent();

    void finishRegister();

    void countDown();
}
