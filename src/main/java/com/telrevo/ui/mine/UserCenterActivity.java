package com.telrevo.ui.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevo.KxyxSDK;
import com.telrevo.bean.UserCenterInfo;
import com.telrevo.presenter.UserCenterPresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.ui.pay.GameRechargeActivity;
import com.telrevo.utils.ResourcesHelper;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.utils.ToastUtil;
import com.telrevo.utils.log.KLog;
import com.telrevo.utils.umeng.ThreePlatformAuthListener;
import com.telrevo.utils.umeng.ThreePlatformUserInfoEntity;
import com.telrevo.utils.umeng.UmThreePlatformAuthManager;
import com.telrevo.view.IUserCenterView;

/**
 * User centre screen showing nickname, the two balance values, the bound phone and an
 * unread-message dot. mPresenter.initData() runs on every onResume, and the presenter answers
 * through updataData and setUnread. Each navigation entry finishes this activity before starting
 * its target. The target screens reopen this activity when they close, as ModifyPwdActivity and
 * RechargeRecordActivity do. Logout goes through a dialog that is built on first use and whose
 * buttons share this click handler. Confirming first calls deleteWechatOauth when the "isAuth"
 * preference is true, then logout() notifies the SDK listener, finishes and releases SDK
 * resources.
 */
public class UserCenterActivity extends BaseActivity<UserCenterPresenter> implements IUserCenterView, View.OnClickListener {

    private ImageView mIVclose;
    private ImageView mIVmessage;
    private ImageView mIvRedPoint;
    private TextView mTVuserName;
    private TextView mTVexit;
    private TextView mTVvouchers;
    private TextView mTVplatform;
    private RelativeLayout mRLbindPhone;
    private RelativeLayout mRLmodifyPwd;
    private TextView mTVphone;
    private RelativeLayout mRlRechargeRecord;
    private LinearLayout mLlRecharge;
    /**
     * Null until the first exit tap, then reused; mBtnSure and mBtnCancel are also null until
     * then, so their onClick branches cannot match any clicked view earlier.
     */
    private AlertDialog mDialog;
    private View mDialogView;
    /**
     * Layout id resolved by resource name in showLogoutDialog.
     */
    private int mDialogViewId = 0;
    private Button mBtnSure;
    private Button mBtnCancel;

    private int count = 0;

    @Override
    protected String getLayout() {
        return "kxyx_activity_user_center";
    }

    @Override
    protected UserCenterPresenter initPresenter() {
        return new UserCenterPresenter(this);
    }

    @Override
    protected void initView() {
        mIVclose = (ImageView) findViewById("activity_user_iv_close");
        mIVmessage = (ImageView) findViewById("activity_user_iv_message");
        mIvRedPoint = (ImageView) findViewById("activity_user_iv_red_point");
        mTVuserName = (TextView) findViewById("activity_user_tv_user_name");
        mTVexit = (TextView) findViewById("activity_user_tv_exit");
        mTVvouchers = (TextView) findViewById("activity_user_tv_vouchers_value");
        mTVplatform = (TextView) findViewById("activity_user_tv_platform_value");
        mRLbindPhone = (RelativeLayout) findViewById("activity_user_rl_bind");
        mRLmodifyPwd = (RelativeLayout) findViewById("activity_user_rl_pwd");
        mRlRechargeRecord = (RelativeLayout) findViewById("rl_recharge_record");
        mTVphone = (TextView) findViewById("activity_user_tv_phone");
        mLlRecharge = (LinearLayout) findViewById("ll_recharge");

        mIVclose.setOnClickListener(this);
        mIVmessage.setOnClickListener(this);
        mTVexit.setOnClickListener(this);
        mRlRechargeRecord.setOnClickListener(this);
        mRLbindPhone.setOnClickListener(this);
        mRLmodifyPwd.setOnClickListener(this);
        mLlRecharge.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view == mIVclose) {
            // Close only finishes, with no screen started afterwards.
            finish();
            transitionBack();
        } else if (view == mIVmessage) {
            // Every navigation branch follows the same order: finish, transitionBack,
            // startActivity, transitionGo.
            finish();
            transitionBack();
            Intent intent = new Intent(this, MessageListActivity.class);
            startActivity(intent);
            transitionGo();
        } else if (view == mRlRechargeRecord) {
            finish();
            transitionBack();
            Intent intent = new Intent(this, RechargeRecordActivity.class);
            startActivity(intent);
            transitionGo();
        } else if (view == mRLbindPhone) {
            finish();
            transitionBack();
            Intent intent = new Intent(this, BindPhoneActivity.class);
            startActivity(intent);
            transitionGo();
        } else if (view == mRLmodifyPwd) {
            finish();
            transitionBack();
            Intent intent = new Intent(this, ModifyPwdActivity.class);
            startActivity(intent);
            transitionGo();
        } else if (view == mTVexit) {
            try {
                // The first tap inflates and shows the dialog, and later taps reshow the same
                // instance; any exception is logged and not rethrown.
                if (mDialog == null) {
                    showLogoutDialog();
                } else {
                    mDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                KLog.e("showLogoutDialog error", e.toString() + "");
            }
        } else if (view == mBtnSure) {
            // The dialog is dismissed before logout starts; "isAuth" defaults to false when the
            // preference is absent.
            mDialog.dismiss();
            if ((boolean) SharedPreferencesUtil.get("isAuth", false)) {
                UmThreePlatformAuthManager umThreePlatformAuthManager = new UmThreePlatformAuthManager(this);
                umThreePlatformAuthManager.deleteWechatOauth(this, new ThreePlatformAuthListener() {
                    @Override
                    public void onAuthComplete(ThreePlatformUserInfoEntity userInfoEntity) {
                        // Logout happens only after deleteWechatOauth completes; on error or
                        // cancel a toast is shown and the user stays logged in.
                        logout();
                    }

                    @Override
                    public void onAuthError() {
                        ToastUtil.show("退出失败，请重试！");
                    }

                    @Override
                    public void onAuthCancel() {
                        ToastUtil.show("退出失败，请重试！");
                    }
                });

            } else {
                logout();
            }
        } else if (view == mBtnCancel) {
            // Guards against a dialog that was never built or is already hidden.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } else if (view == mLlRecharge) {
            finish();
            transitionBack();
            Intent intent = new Intent(this, GameRechargeActivity.class);
            startActivity(intent);
            transitionGo();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        finish();
        transitionBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the user data and unread count every time the screen resumes, including a fresh
        // start after returning from another screen.
        mPresenter.initData();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updataData(UserCenterInfo userCenterInfo) {
        mTVuserName.setText(userCenterInfo.getNickname());
        mTVvouchers.setText(userCenterInfo.getBack_coin());
        mTVplatform.setText(userCenterInfo.getCoin());
        // getMobile() must not be null here; a missing phone is recognised only as the text
        // "null", which clears the phone label.
        if (userCenterInfo.getMobile().equals("null")) {
            mTVphone.setText("");
            count++;
        } else {
            mTVphone.setText("(已绑定手机" + userCenterInfo.getMobile() + ")");
        }

    }

    @Override
    public void setUnread(String unReadMsgCount) {
        // Only the exact text "0" hides the dot, while null, "00" or "3" show it.
        if (TextUtils.equals("0", unReadMsgCount)) {
            mIvRedPoint.setVisibility(View.INVISIBLE);
        } else {
            mIvRedPoint.setVisibility(View.VISIBLE);
        }
    }

    private void logout() {
        // The SDK's logout listener, when set, is called before this activity finishes; failures
        // in releaseAllResourse are printed and not rethrown.
        KxyxSDK kxyxSDK = KxyxSDK.getInstance();
        if (kxyxSDK.mOnLogoutListener != null) {
            kxyxSDK.mOnLogoutListener.onResponse();
        }
        finish();
        try {
            kxyxSDK.releaseAllResourse();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLogoutDialog() {
        mDialogViewId = ResourcesHelper.getLayoutId(this, "kxyx_dialog_logout");
        mDialogView = View.inflate(this, mDialogViewId, null);
        // Builder.show() creates and shows the dialog, which installs AlertDialog's own content;
        // setting the window content view afterwards replaces it with the inflated layout.
        mDialog = new AlertDialog.Builder(this).show();
        mDialog.show();
        // An outside touch does not close the dialog, but the back key still cancels it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window wraps its content, sits centred and has a transparent background, so only the
        // inflated layout's own drawing shows.
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setContentView(mDialogView);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Both buttons are found inside the inflated layout and routed to this activity's onClick,
        // where they are matched by identity.
        mBtnSure = (Button) mDialogView.findViewById(ResourcesHelper.getId(this, "btn_sure"));
        mBtnCancel = (Button) mDialogView.findViewById(ResourcesHelper.getId(this, "btn_cancel"));
        mBtnSure.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

    }
}
