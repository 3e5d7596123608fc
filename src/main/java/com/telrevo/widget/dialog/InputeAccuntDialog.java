/*
 * Shows a centered dialog with a text field, a close image and a confirm button, from a layout
 * resolved by name at runtime. show must run first: it builds the dialog and looks up the views.
 * onClick then dismisses on close, or passes the trimmed field text to the registered listener on
 * confirm. Confirm leaves the dialog open, so the listener or caller must call cancel when done.
 */
package com.telrevo.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.telrevo.utils.ResourcesHelper;

public class InputeAccuntDialog implements View.OnClickListener {
    private Dialog mDialog;
    private EditText mEditContent;


    private ImageView mIvClose;
    private Button mBtnConfirm;

    /**
     * Does nothing if show has never been called.
     */
    public void cancel() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mIvClose) {
            cancel();
        } else if (view == mBtnConfirm) {
            // With no listener set, confirm does nothing and the dialog stays open.
            if (mOnInputeAccountListener != null) {
                mOnInputeAccountListener.confirm(mEditContent.getText().toString().trim());
            }
        }
    }

    /**
     * Receives the trimmed input, which can be an empty string.
     */
    public interface onInputeAccountListener {
        void confirm(String account);
    }

    private onInputeAccountListener mOnInputeAccountListener;

    public void setOnInputeAccountListener(onInputeAccountListener onInputeAccountListener) {
        mOnInputeAccountListener = onInputeAccountListener;
    }

    /**
     * 显示dialog
     */
    public void show(Context context) {
        // Inflated with a null parent, so the root's own layout params are dropped and the
        // window's WRAP_CONTENT sizing below applies.
        View customView = LayoutInflater.from(context).inflate(ResourcesHelper.getLayoutId(context, "kxyx_activity_inpute_account"), null);
        // The dialog is already showing here; setContentView on its window later replaces the
        // empty AlertDialog content with the inflated layout.
        mDialog = new AlertDialog.Builder(context).show();
        mDialog.show();
        // Back press still dismisses the dialog; touches outside it do not.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(customView);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // AlertDialog windows can carry this flag, which keeps the soft keyboard from showing;
        // clearing it lets the EditText take input.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Ids are resolved by name; if the close or confirm view is not found, the
        // setOnClickListener calls below throw a NullPointerException.
        mEditContent = (EditText) customView.findViewById(ResourcesHelper.getId(context, "edit_recharge_amount"));
        mIvClose = (ImageView) customView.findViewById(ResourcesHelper.getId(context, "img_close"));
        mBtnConfirm = (Button) customView.findViewById(ResourcesHelper.getId(context, "btn_confirm"));
        mIvClose.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }
}
