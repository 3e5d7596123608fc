package com.telrevo.view;

import com.telrevo.bean.GiftBagBean;

/**
 * 我的礼包曝露的接口
 */
public interface IMyGiftBagView extends IBaseView {
    /**
     * Despite its name, getCount delivers a whole GiftBagBean, not a number.
     */
    void getCount(GiftBagBean bean);

    //复制成功的回调
    void copySuccess();

    /**
     * @desc 刷新列表
     */
    void refresh();


    /**
     * @desc 列表为空
     */
    void empty();
}
