/*
 * Base view with a single back callback for password changes.
 */
package com.telrevo.view;

/**
 * 修改密码曝露的接口回调
 */
public interface IModifyPwdView extends IBaseView {

    void back();
}
