/*
 * Lists gift bags through GetGiftBagModel, whose list backs the adapter, and claims a single gift
 * bag on request. initData follows the same append-or-refresh rule as MessagePresenter, and a
 * successful claim is reported to the view through copySuccess.
 */
package com.telrevo.presenter;

import com.telrevo.bean.GiftBagBean;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.GetGiftBagModel;
import com.telrevo.view.IMyGiftBagView;

import java.util.List;

public class MyGiftBagPresenter extends BasePresenter<GiftBagBean> {
    private IMyGiftBagView mView;
    private GetGiftBagModel mModel;

    public MyGiftBagPresenter(IMyGiftBagView view) {
        mView = view;
        mModel = new GetGiftBagModel();
    }

    @Override
    public List getAdapterData() {
        // Returns mModel.getmData(), the list that initData fills, so the adapter shows new items
        // after refresh().
        return mModel.getmData();
    }

    public void getGiftBag(String giftBagId, int position) {
        mView.showLoading();
        // The returned string is not passed on; the view only learns that the claim succeeded.
        mModel.getGiftBag(giftBagId, new ValueCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                mView.hideLoading();
                mView.copySuccess();
            }

            @Override
            public void onFail(String e) {
                mView.hideLoading();
                mView.showToast(e);
            }
        });
    }

    /**
     * str[0] goes to loadGiftBag. With one argument the result is appended to the current list.
     * A second argument marks a refresh that clears the list first, as in MessagePresenter.
     */
    @Override
    public void initData(String... str) {
        mView.showLoading();
        mModel.loadGiftBag( str[0], new ValueCallBack<GiftBagBean>() {
            @Override
            public void onSuccess(GiftBagBean data) {
                mView.hideLoading();
                mView.getCount(data);
                // For example, initData("2") appends the returned items, while initData("1",
                // "refresh") empties the list first, so the adapter then shows only this response.
                if (str.length < 2) {
                    mModel.getmData().addAll(data.getData());
                    mView.refresh();
                } else {//刷新
                    mModel.getmData().clear();
                    mModel.getmData().addAll(data.getData());
                    mView.refresh();
                }
            }

            @Override
            public void onFail(String e) {
                mView.showToast(e);
                mView.hideLoading();
                // The failure path also calls empty(), whatever the list already holds.
                mView.empty();
            }
        });
    }
}
