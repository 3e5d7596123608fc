/*
 * Base view that receives the agreement content as a raw response string.
 */
package com.telrevo.view;

/**
 * 用户协议曝露的接口回调
 */
public interface IRegisterAgreementView extends IBaseView {
    void setAgreement( String response);
}
