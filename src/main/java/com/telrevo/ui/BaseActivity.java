/*
 * Shared base for the SDK's screens, which run as floating, untitled windows with a transparent
 * background. onCreate fixes the setup order: window features, then the layout named by getLayout,
 * then window sizing, the loading dialog and the presenter from initPresenter, and finally
 * initView, so initView can use mPresenter and mLoadingDialog. Clicks routed through onClick pass
 * a fast-click filter before reaching itemClick. The presenter is recreated on resume or restore
 * whenever it is null, and it is dropped in onDestroy.
 */
package com.telrevo.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telrevo.KxyxSDK;
import com.telrevo.presenter.BasePresenter;
import com.telrevo.utils.FastClickUtil;
import com.telrevo.utils.ResourcesHelper;
import com.telrevo.utils.ScreenUtil;
import com.telrevo.utils.ToastUtil;
import com.telrevo.view.IBaseView;
import com.telrevo.widget.dialog.LoadingDialog;

import java.lang.reflect.Method;

public abstract class BaseActivity<T extends BasePresenter> extends Activity implements IBaseView, View.OnClickListener {
    protected T mPresenter;
    protected LoadingDialog mLoadingDialog;
    public static Activity currentActivity;

    protected abstract T initPresenter();

    protected abstract String getLayout();

    protected abstract void initView();

    /**
     * Click hook for subclasses. onClick calls it only for clicks that FastClickUtil does not flag
     * as repeats for the same view id. A subclass that overrides onClick itself bypasses both the
     * filter and this hook.
     */
    public void itemClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because requestWindowFeature is rejected once
        // content has been added to the window.
        invokeClickBlack();
        setContentView(ResourcesHelper.getLayoutId(this, getLayout()));
        initWindowSize();
        mLoadingDialog = new LoadingDialog();
        // initPresenter runs after the dialog exists and before initView, so initView may call
        // into mPresenter. A subclass that returns null leaves it null.
        mPresenter = initPresenter();
        initView();
        // This is a static field that holds the most recently created instance. Only that
        // instance's onDestroy sets it back to null.
        currentActivity = this;
        KxyxSDK.getInstance().mList.add(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mPresenter == null) {
            mPresenter = initPresenter();
        }
    }

    @Override
    public void onClick(View view) {
        // isFastClick is keyed by view id, so a rapid second tap on the same view is dropped here
        // and never reaches itemClick.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        itemClick(view);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter == null) {
            mPresenter = initPresenter();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter = null;
        }
        if (currentActivity == this){
            currentActivity = null;
        }
        // hideLoading skips a finishing activity, so the dialog is closed here directly.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
        }
        super.onDestroy();
    }

    /**
     * 点击外部不消失
     */
    private void invokeClickBlack() {
        // Removes the title bar and makes the window background fully transparent (alpha 0), so
        // only the layout's own drawing shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        try {
            // Window.setCloseOnTouchOutside is looked up by reflection and called with false, so a
            // touch outside the floating window does not close it. If the lookup or the call
            // throws, the error is only logged and the window keeps its default behavior.
            Method method = Class.forName("android.view.Window").getMethod("setCloseOnTouchOutside",
                    new Class[]{Boolean.TYPE});
            method.invoke(getWindow(), new Boolean(false));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("invokeClickBlack-error", e.toString());
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showToasts(String text) {
        ToastUtil.shows(text);
    }

    @Override
    public void showLoading() {
        try {
            // Exceptions from showing the dialog are only printed, so a failed show does not stop
            // the caller.
            mLoadingDialog.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
        try {
            if (mLoadingDialog != null && !isFinishing()) {
                mLoadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Picks the window size from the current orientation and the runtime class's simple name, so
     * subclasses are matched by name rather than by type. The default width is 90% of the display
     * in portrait and 80% in landscape, centered. For example, a portrait display 1080 pixels wide
     * gives a width of 972.
     */
    public void initWindowSize() {
        Display mDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int orientation = getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            lp.width = (int) (mDisplay.getWidth() * 0.9);
            lp.gravity = Gravity.CENTER;
            if (TextUtils.equals(getClass().getSimpleName(), "AutoLoginActivity")) {
                lp.width = (int) (mDisplay.getWidth() * 0.9);
                lp.gravity = Gravity.TOP;
            } else if (TextUtils.equals(getClass().getSimpleName(), "UnionPayActivity") || TextUtils.equals(getClass().getSimpleName(), "WechatPayActivity")) {
                lp.width = mDisplay.getWidth();
                lp.height = mDisplay.getHeight();
            } else if (TextUtils.equals(getClass().getSimpleName(), "RegisterAgreementActivity") || TextUtils.equals(getClass().getSimpleName(), "CouponActivity")) {
                // Height is capped at 80% of the display only when the display reports more than
                // 90% of ScreenUtil's screen height. For example, a display of 2000 against a
                // screen of 2100 gives 2000 > 1890, so the height becomes 1600.
                if (mDisplay.getHeight() > ScreenUtil.getScreenHeight() * 0.9){
                    lp.height = (int)(mDisplay.getHeight() * 0.8);
                }
            }
        } else if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            lp.width = (int) (mDisplay.getWidth() * 0.8);
            lp.gravity = Gravity.CENTER;
            if (TextUtils.equals(getClass().getSimpleName(), "AutoLoginActivity")) {
                lp.width = (int) (mDisplay.getWidth() * 0.9);
                lp.gravity = Gravity.TOP;
            } else if (TextUtils.equals(getClass().getSimpleName(), "RegisterAgreementActivity") || TextUtils.equals(getClass().getSimpleName(), "CouponActivity")) {
                if (mDisplay.getHeight() > ScreenUtil.getScreenHeight() * 0.9){
                    lp.height = (int)(mDisplay.getHeight() * 0.8);
                }
            } else if (TextUtils.equals(getClass().getSimpleName(), "InputeRechargeAmountActivity")) {
                // Half the display width in landscape, for example 1170 pixels on a display 2340
                // pixels wide.
                lp.width = (int) (mDisplay.getWidth() * 0.5);
            } else if (TextUtils.equals(getClass().getSimpleName(), "UnionPayActivity") || TextUtils.equals(getClass().getSimpleName(), "WechatPayActivity")) {
                lp.width = mDisplay.getWidth();
                lp.height = mDisplay.getHeight();

            }
        }
        // A dim amount of zero leaves the content behind the window undimmed.
        lp.dimAmount = 0.0f;
        getWindow().setAttributes(lp);
    }

    public void startActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void transitionGo() {
        // Both transition helpers resolve their animations by name. Call each one right after the
        // startActivity or finish it should animate.
        overridePendingTransition(ResourcesHelper.getAnimId(this, "translate_go_entrance_activity"), ResourcesHelper.getAnimId(this, "translate_go_exit_activity"));
    }

    public void transitionBack() {
        overridePendingTransition(ResourcesHelper.getAnimId(this, "translate_back_entrance_activity"), ResourcesHelper.getAnimId(this, "translate_back_exit_activity"));
    }

    protected View findViewById(String name) {
        return findViewById(getIdentifier(name));
    }

    protected Drawable getDrawable(String resrouceName) {
        return ResourcesHelper.getDrawable(this, resrouceName);
    }

    protected int getDrawableId(String resrouceName) {
        return ResourcesHelper.getDrawableId(this, resrouceName);
    }

    protected int getIdentifier(String id) {
        return ResourcesHelper.getId(this, id);
    }

    /**
     * Returns the view's text with surrounding whitespace trimmed. An empty field gives an empty
     * string.
     */
    public <T extends TextView> String getString(T view) {
        return view.getText().toString().trim();
    }
}
