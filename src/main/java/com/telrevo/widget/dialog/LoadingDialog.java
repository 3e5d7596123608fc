/*
 * Keeps at most one ProgressDialog and shows it with a custom loading layout; each show first
 * dismisses the previous one. The one-argument show can be cancelled with back, while the
 * two-argument show cannot and also writes a message into the layout's tv_loading view. Both leave
 * the screen behind undimmed.
 */
package com.telrevo.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telrevo.utils.ResourcesHelper;

/**
 * 用途：请求框
 */
public class LoadingDialog {

    /**
     * 弹出框
     */
    private ProgressDialog mDialog = null;

    /**
     * 隐藏
     */
    public void cancel() {
        // Any exception from dismiss is printed and swallowed, so callers never see it.
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示
     *
     * @param context
     */
    public void show(Context context) {
        // Replaces any dialog still showing rather than stacking a second one.
        cancel();
        mDialog = new ProgressDialog(context);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        try {
            if (mDialog != null) {
                mDialog.show();
            }
        } catch (Exception e) {
            // Appending an empty string turns a null message into text, so Log.e always gets a
            // string; setup continues after a failed show.
            Log.e("报错", e.getMessage() + "");
        }
        View view = LayoutInflater.from(context).inflate(ResourcesHelper.getLayoutId(context, "kxyx_dialog_loading"), null);
        // Set after show, so the custom layout replaces ProgressDialog's default spinner content.
        mDialog.setContentView(view);

        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        // Zero dim means the content behind the dialog is not darkened.
        layoutParams.dimAmount = 0f;
        mDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * 显示
     *
     * @param context
     * @param text
     */
    public void show(Context context, String text) {
        cancel();
        mDialog = new ProgressDialog(context);
        mDialog.setCanceledOnTouchOutside(false);
        // Back press cannot close this one; only cancel dismisses it.
        mDialog.setCancelable(false);
        try {
            mDialog.show();
        } catch (Exception e) {
            Log.e("报错", e.getMessage() + "");
        }
        View view = LayoutInflater.from(context).inflate(ResourcesHelper.getLayoutId(context, "kxyx_dialog_loading"), null);
        // Looked up on the inflated view directly, so it works before the view is attached to the
        // dialog.
        TextView tv_loading = (TextView) view.findViewById(ResourcesHelper.getId(context, "tv_loading"));
        mDialog.setContentView(view);
        tv_loading.setText(text);
        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        layoutParams.dimAmount = 0f;
        mDialog.getWindow().setAttributes(layoutParams);
    }
}
