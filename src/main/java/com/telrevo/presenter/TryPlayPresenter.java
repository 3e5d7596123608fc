/*
 * Handles the automatically registered try-play account. analysisData parses the account JSON into
 * fields, setAccountAndPassword shows them, and loginSuccess saves them to the cache and reports
 * the registration. analysisData must run first, because the other methods only read the fields it
 * sets.
 */
package com.telrevo.presenter;

import android.text.TextUtils;

import com.telrevo.cache.data.SpData;
import com.telrevo.constant.MyConstants;
import com.telrevo.model.TryPlayModel;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.utils.bytedance.ByteDanceHelper;
import com.telrevo.utils.bytedance.ReportRegisterModel;
import com.telrevo.utils.kuaishou.KuaiShouHelper;
import com.telrevo.utils.reyun.ReYunHelper;
import com.telrevo.utils.umeng.UmengHelper;
import com.telrevo.view.ITryPlayView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试玩自动注册登录
 */
public class TryPlayPresenter extends BasePresenter {
    private ITryPlayView mView;
    private String mUsername;
    private String mNickname;
    private String mHeadImg;
    private String mPass;
    private String mMobile;
    private TryPlayModel mModel;

    public TryPlayPresenter(ITryPlayView view) {
        this.mView = view;
        this.mModel = new TryPlayModel();
    }

    @Override
    public void initData(String... args) {

    }

    /**
     * Null until analysisData runs, and empty if the JSON had no such key.
     */
    public String getAccount() {
        return mUsername;
    }

    public String getPassword() {
        return mPass;
    }

    //解析用户信息
    public void analysisData(String data) {
        // optString returns an empty string for a missing key, so only malformed JSON throws. Both
        // that case and a missing username or password show the same message and go to the login
        // screen.
        try {
            JSONObject object = new JSONObject(data);
            mUsername = object.optString("username");
            mNickname = object.optString("nickname");
            mHeadImg = object.optString("head_img");
            mPass = object.optString("password");
            mMobile = object.optString("mobile");

            // Username and password are the only required keys; nickname, head image and mobile
            // may stay empty.
            if (TextUtils.isEmpty(mUsername) || TextUtils.isEmpty(mPass)) {
                mView.showToast("未知异常");
                mView.goToLoginActivity();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mView.showToast("未知异常");
            mView.goToLoginActivity();
        }
    }

    //向用户显示账号密码
    public void setAccountAndPassword() {
        // Example: username "u1" and password "p1" give "账号：u1" and "密码：p1" on two lines.
        String text = "账号：" + mUsername + "\n密码：" + mPass;
        mView.setAccountAndPassword(text);
    }

    //登录成功后处理
    public void loginSuccess() {
        // The cache is saved first, from the fields parsed by analysisData: the floating ball shows
        // only once "isLogin" is stored.
        mModel.saveCache(mUsername, mPass, mNickname, mHeadImg, mMobile);
        // The view closes and the float view and unread-message count start before any analytics
        // are sent.
        mView.close();
        mView.startFloatView();
        mView.startCalculateUnreadMessage();
        ReYunHelper.setRegisterWithAccountID(mUsername);
        ReYunHelper.setLoginSuccessBusiness(mUsername);
        ByteDanceHelper.onEventRegister("try_play"); // 抖音注册上报
        ByteDanceHelper.setUserUniqueID(mUsername); // 唯一id上报
        KuaiShouHelper.onRegister();
        UmengHelper.onProfileSignIn(mUsername);
        // Try-play accounts are reported with code 3; account registration uses 4.
        new ReportRegisterModel().report(mUsername, 3);
        //判断是否开启了实名认证
        if (SpData.isSecondDayLogin()) {
            // Checked only when SpData.isSecondDayLogin() is true, and before the current login
            // time is saved below. Real-name certification with an empty stored id card leads to
            // authentication; otherwise calculateTime runs.
            String idCard = (String) SharedPreferencesUtil.get("id_card", "");
            if (MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION && TextUtils.isEmpty(idCard)) {//已开启实名认证，但是没有实名认证的用户，需要跳转实名认证页面
                mView.startRealNameAuthentication();
            } else {
                mView.calculateTime();
            }
        }
        //保存当前时间
        SpData.saveLoginTime();
    }
}
