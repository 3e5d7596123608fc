package com.telrevo.view;

public interface ITryPlayView extends IBaseView, IGetFloatViewUnreadMessage, IStartCalculateTimeForBindPhone, IRealNameAuthentication {
    /**
     * 显示 账号 密码
     */
    void setAccountAndPassword(String text);

    /**
     * 跳转 登录 界面
     */
    void goToLoginActivity();

    /**
     * 开启 悬浮球
     */
    void startFloatView();

    /**
     * 关闭 试玩界面
     */
    void close();

}
