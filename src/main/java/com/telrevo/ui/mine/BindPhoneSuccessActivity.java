/*
 * Shows the gift card number passed in from the bind screen and lets the user copy it. Copying
 * puts the number on the clipboard, shows a toast and opens a notice dialog built from a common
 * layout; the dialog's two buttons close it. The close icon finishes the screen, and no presenter
 * is used.
 */
package com.telrevo.ui.mine;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevo.presenter.BasePresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.ResourcesHelper;
import com.telrevo.utils.ToastUtil;

public class BindPhoneSuccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The sender must put the number under this exact name; BindPhoneActivity uses the same
     * literal.
     */
    public static final String KEY_GIFT_CARD_NO = "KEY_GIFT_CARD_NO";
    private TextView mTv_copy;
    private ImageView mIvClose;
    private String mGiftCardNo;

    private int mDialogViewId = 0;
    private View mDialogView;
    private AlertDialog mDialog;
    private TextView mTVtip;
    private Button mBtnSure;
    private ImageView mBtnClose;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // If the extra is missing, this is null and the card number view shows no text.
        mGiftCardNo = getIntent().getStringExtra(KEY_GIFT_CARD_NO);
        TextView textView = (TextView) findViewById("tv_gift_card_no");
        mTv_copy = (TextView) findViewById("tv_copy");
        mIvClose = (ImageView) findViewById("iv_close");
        textView.setText(mGiftCardNo);
        mTv_copy.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The clip is given a null label and holds only the card number; the toast and the dialog
        // follow in that order.
        if (view == mTv_copy) {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, mGiftCardNo));
            ToastUtil.show("已复制到粘贴板");
            showDialog();
        }

        // Both dialog buttons dismiss the dialog and clear mDialog, so a later copy builds a new
        // one.
        if (view == mBtnSure) {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog.cancel();
                mDialog = null;
            }
        }

        if (view == mBtnClose) {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog.cancel();
                mDialog = null;
            }
        }

        if (view == mIvClose) {
            back();
        }
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_bind_phone_success";
    }

    /**
     * Finishes the screen with the back transition and opens no other screen.
     */
    private void back() {
        finish();
        transitionBack();
    }

    private void showDialog() {
        mDialogViewId = ResourcesHelper.getLayoutId(this, "kxyx_dialog_notice_common");
        mDialogView = View.inflate(this, mDialogViewId, null);
        // The dialog is shown first, and its window content is then replaced with the inflated
        // notice layout.
        mDialog = new AlertDialog.Builder(this).show();
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setContentView(mDialogView);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        mBtnSure = (Button) mDialogView.findViewById(ResourcesHelper.getId(this, "dialog_btn_ok"));
        mBtnClose = (ImageView) mDialogView.findViewById(ResourcesHelper.getId(this, "dialog_close"));
        // The message view is found through the dialog, whose window already holds mDialogView.
        mTVtip = (TextView) mDialog.findViewById(ResourcesHelper.getId(this, "dialog_tv_message"));
        mTVtip.setText("复制成功，请到游戏中领取");

        mBtnSure.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
    }
}
