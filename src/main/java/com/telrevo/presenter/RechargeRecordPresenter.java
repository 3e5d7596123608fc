/*
 * Loads recharge records into the list that RechargeRecordModel holds and the adapter reads
 * through getAdapterData. After each load the view is told to refresh; on failure it is shown the
 * empty state.
 */
package com.telrevo.presenter;

import com.telrevo.bean.RechargeRecordBean;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.RechargeRecordModel;
import com.telrevo.view.IRechargeRecordView;

import java.util.List;

public class RechargeRecordPresenter extends BasePresenter<RechargeRecordBean.DataBean> {
    private IRechargeRecordView mView;
    private RechargeRecordModel mModel;

    public RechargeRecordPresenter(IRechargeRecordView view) {
        this.mView = view;
        this.mModel = new RechargeRecordModel();
    }

    @Override
    public void initData(String... args) {
        mView.showLoading();
        // args[0] is passed to the model as the request parameter and must be present. A second
        // argument of any value switches from appending the batch to replacing the list.
        mModel.loadRechargeRecord(args[0], new ValueCallBack<RechargeRecordBean>() {
            @Override
            public void onSuccess(RechargeRecordBean data) {
                mView.hideLoading();
                mView.getData(data);
                if (args.length < 2) {
                    mModel.getmData().addAll(data.getData());
                    mView.refresh();
                } else {
                    mModel.getmData().clear();
                    mModel.getmData().addAll(data.getData());
                    mView.refresh();
                }
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.showToast(msg);
                mView.onEmpty();
            }
        });
    }

    @Override
    public List<RechargeRecordBean.DataBean> getAdapterData() {
        // Returns the model's list, the same one that initData fills.
        return mModel.getmData();
    }
}
