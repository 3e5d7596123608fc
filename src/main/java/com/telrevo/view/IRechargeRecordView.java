/*
 * Base view that receives recharge records, refreshes the list, or reports it empty.
 */
package com.telrevo.view;

import com.telrevo.bean.RechargeRecordBean;

/**
 * 充值记录View回调
 */
public interface IRechargeRecordView extends IBaseView {
    void getData(RechargeRecordBean bean);

    void refresh();

    void onEmpty();
}
