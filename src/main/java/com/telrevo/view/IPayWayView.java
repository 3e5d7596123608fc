/*
 * Base view that updates the another-pay balance and closes the pay-way screen.
 */
package com.telrevo.view;

import com.telrevo.bean.AnotherPayBean;

/**
 * 支付方式选择的View回调
 */
public interface IPayWayView extends IBaseView {

    void updateBalanceOfAnotherPay(AnotherPayBean bean);

    void finishPayWay();
}
