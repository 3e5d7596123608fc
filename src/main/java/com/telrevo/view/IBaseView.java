package com.telrevo.view;

/**
 * BaseView
 */
public interface IBaseView {
    /**
     * Shared by every view; showToast and showToasts differ only in placement.
     */
    void showLoading();

    void hideLoading();

    /**
     * @param msg 需要弹出 “土司” 的内容
     * @desc 弹出默认的土司
     */
    void showToast(String msg);

    /**
     * @param msg 需要弹出 “土司” 的内容
     * @desc 弹出居中的土司
     */
    void showToasts(String msg);
}
