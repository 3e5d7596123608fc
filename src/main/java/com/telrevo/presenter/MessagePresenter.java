/*
 * Loads a message list into MessageListModel's list, which the adapter reads through
 * getAdapterData, and fetches a single message's detail for the view to open.
 */
package com.telrevo.presenter;

import com.telrevo.bean.MessageBean;
import com.telrevo.bean.MessageDetailBean;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.MessageListModel;
import com.telrevo.view.IMessageView;

import java.util.List;

/**
 * @Description: 消息列表
 */
public class MessagePresenter extends BasePresenter {

    private IMessageView mView;
    private MessageListModel mModel;

    public MessagePresenter(IMessageView view) {
        mModel = new MessageListModel();
        mView = view;
    }

    @Override
    public List getAdapterData() {
        return mModel.getData();
    }

    @Override
    public void initData(String... str) {
        mView.showLoading();
        mModel.loadMessageList(str[0], new ValueCallBack<MessageBean>() {
            @Override
            public void onSuccess(MessageBean data) {
                mView.hideLoading();
                mView.getCount(data);
                // With one argument (str[0], passed to loadMessageList) the result is appended to
                // the current items; any second argument, whatever its value, marks a refresh that
                // clears them first. For example, initData("2") appends, while initData("1", "r")
                // replaces.
                if (str.length < 2) {
                    mModel.getData().addAll(data.getData());
                    mView.refresh();
                } else {//刷新
                    mModel.getData().clear();
                    mModel.getData().addAll(data.getData());
                    mView.refresh();
                }
            }

            @Override
            public void onFail(String e) {
                mView.showToast(e);
                mView.hideLoading();
                // On failure empty() is called even when earlier results are still in the list.
                mView.empty();
            }
        });
    }

    public void readMessage(String id) {
        mView.showLoading();
        mModel.getMessageDetail(id, new ValueCallBack<MessageDetailBean>() {
            @Override
            public void onSuccess(MessageDetailBean data) {
                mView.hideLoading();
                mView.jump(data);
            }

            @Override
            public void onFail(String e) {
                mView.hideLoading();
                mView.showToast(e);
            }
        });
    }
}
