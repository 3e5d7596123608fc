/*
 * Callback interface that receives four events: finished initialization, login with a
 * UserInfoBean, sign-out, and a successful payment with its PayStateBean.
 */
package com.pq.kxyx;

import com.telrevo.bean.PayStateBean;
import com.telrevo.bean.UserInfoBean;

public interface KxyxNotifier {
    /**
     * 初始化成功
     */
    public void initSuccess();

    /**
     * 登录成功
     */
    public void loginSuccess(UserInfoBean userInfo);

    /**
     * 注销
     */
    public void signOut();

    /**
     * 支付成功。。。
     */
    public void paySuccess(PayStateBean mPayStateBean);

}
