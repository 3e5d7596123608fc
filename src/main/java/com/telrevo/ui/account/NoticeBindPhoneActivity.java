/*
 * Shows a fixed notice with a close icon and a confirm button, without a presenter. Close only
 * finishes the screen. Confirm replaces this screen with BindPhoneActivity and passes the
 * NOTICE_BIND_PHONE extra.
 */
package com.telrevo.ui.account;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevo.presenter.BasePresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.ui.mine.BindPhoneActivity;

public class NoticeBindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImageClose;
    private Button mBtnConfirm;

    @Override
    protected String getLayout() {
        return "kxyx_dialog_notice_common";
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter: both click paths are handled directly in onClick.
        return null;
    }

    @Override
    protected void initView() {
        TextView mMessage = (TextView) findViewById("dialog_tv_message");
        mImageClose = (ImageView) findViewById("dialog_close");
        mBtnConfirm = (Button) findViewById("dialog_btn_ok");

        // The embedded newline splits the fixed message over two lines.
        mMessage.setText("\u4e3a\u4e86\u4fdd\u969c\u8d26\u6237\u5b89\u5168\n\u5efa\u8bae\u60a8\u7ed1\u5b9a\u624b\u673a");

        mImageClose.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == mImageClose) {
            finish();
        } else if (v == mBtnConfirm) {
            // finish runs before startActivity, so the notice does not stay under the bind-phone
            // screen.
            finish();
            transitionBack();
            startActivity(new Intent(this, BindPhoneActivity.class).putExtra("NOTICE_BIND_PHONE", "BIND_PHONE"));
            transitionGo();
        }
    }


}
