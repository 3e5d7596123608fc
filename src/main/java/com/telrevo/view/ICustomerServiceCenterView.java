/*
 * Base view that receives a ContactUsBean to display as text.
 */
package com.telrevo.view;

import com.telrevo.bean.ContactUsBean;

/**
 * 联系客服曝露的接口回调
 */
public interface ICustomerServiceCenterView extends IBaseView {
    void setText(ContactUsBean contactUsBean);
}
