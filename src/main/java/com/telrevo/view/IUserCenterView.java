/*
 * Base view that receives user center data and the unread count as a string.
 */
package com.telrevo.view;

import com.telrevo.bean.UserCenterInfo;

/**
 * 用户中心View回调
 */
public interface IUserCenterView extends IBaseView {
    void updataData(UserCenterInfo userCenterInfo);

    void setUnread(String unread);
}
