/*
 * Shows the saved account name, then after 1.5 seconds asks the presenter to log in automatically
 * unless the user has already left. The isExit flag ties the steps together. Tapping switch
 * account or a failed login sets it and goes to LoginActivity, and a success that arrives after
 * that is dropped instead of finishing the screen.
 */
package com.telrevo.ui.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevo.cache.data.SpData;
import com.telrevo.constant.MyConstants;
import com.telrevo.model.NoticeBindPhoneModel;
import com.telrevo.presenter.AutoLoginPresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.utils.login.LoginHelper;
import com.telrevo.view.IAutoLoginView;

public class AutoLoginActivity extends BaseActivity<AutoLoginPresenter> implements IAutoLoginView, View.OnClickListener {
    private LinearLayout mLlySwitchAccount;
    private TextView mTvUserName;
    private boolean isExit;

    @Override
    protected AutoLoginPresenter initPresenter() {
        return new AutoLoginPresenter(this);
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_auto_login";
    }

    @Override
    protected void initView() {
        mLlySwitchAccount = (LinearLayout) findViewById("lly_switch_account");
        mTvUserName = (TextView) findViewById("tv_user_name");
        mLlySwitchAccount.setOnClickListener(this);
        String userName = (String) SharedPreferencesUtil.get("account", "");
        if (!userName.isEmpty()) {
            mTvUserName.setText(userName);
        }
        // The delay gives the user 1500 ms to tap switch account. Once isExit is set, the
        // presenter is never called.
        mLlySwitchAccount.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isExit) {
                    mPresenter.initData();
                }
            }
        }, 1500);

    }

    /**
     * This overrides BaseActivity.onClick, so no fast-click filtering applies here.
     */
    @Override
    public void onClick(View view) {
        if (view == mLlySwitchAccount) {
            onBackPressed();
        }
    }

    @Override
    public void autoLoginSuccess() {
        if (isExit) {
            // The flag is reset so that only this one late success is ignored.
            isExit = false;
            return;
        }
        finish();

        showToast("登录成功");
        LoginHelper.getInstance().login();
        // When SpData.isSecondDayLogin is true, a user with no saved id card goes to
        // RealNameAuthentication if that feature flag is on. Everyone else goes to
        // NoticeBindPhoneModel's time check. The login time is saved afterwards in either case.
        if (SpData.isSecondDayLogin()) {
            String idCard = (String) SharedPreferencesUtil.get("id_card", "");
            if (MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION && TextUtils.isEmpty(idCard)) {
                startActivity(RealNameAuthentication.class);
            } else {
                new NoticeBindPhoneModel().calculateTime();
            }
        }
        SpData.saveLoginTime();
    }

    @Override
    public void onBackPressed() {
        isExit = true;
        finish();
        transitionBack();
        startActivity(new Intent(this, LoginActivity.class));
        transitionGo();
    }

    @Override
    public void autoLoginFail() {
        onBackPressed();
    }
}
