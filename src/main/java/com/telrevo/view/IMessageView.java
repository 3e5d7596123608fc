package com.telrevo.view;

import com.telrevo.bean.MessageBean;
import com.telrevo.bean.MessageDetailBean;

/**
 * 消息 View -> 曝露接口回调
 */
public interface IMessageView extends IBaseView {
    void jump(MessageDetailBean messBean);

    /**
     * Despite its name, getCount delivers a whole MessageBean, not a number.
     */
    void getCount(MessageBean bean);

    /**
     * @desc 删除和全部已读刷新
     */
    void refresh();


    /**
     * @desc 列表为空
     */
    void empty();
}
