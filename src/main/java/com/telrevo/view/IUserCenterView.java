package com.telrevo.view;

import com.telrevo.bean.UserCenterInfo;

/**
 * 用户中心View回调
 */
public interface IUserCenterView extends IBaseView {
    /**
     * setUnread takes the unread count as a string, not a number.
     */
    void updataData(UserCenterInfo loginBean);

    void setUnread(String unread);
}
