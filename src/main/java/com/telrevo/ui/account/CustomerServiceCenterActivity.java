/*
 * Shows the customer-service phone and QQ contacts loaded by the presenter, and opens the dialer
 * or a QQ chat when one is tapped. setText stores the values that the click handlers check later,
 * so taps before the data arrives do nothing. The INTENT_FORGET_PASS extra decides whether closing
 * simply finishes or returns to LoginActivity.
 */
package com.telrevo.ui.account;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevo.bean.ContactUsBean;
import com.telrevo.presenter.CustomerServiceCenterPresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.view.ICustomerServiceCenterView;

public class CustomerServiceCenterActivity extends BaseActivity<CustomerServiceCenterPresenter> implements ICustomerServiceCenterView, View.OnClickListener {

    private TextView mTvPhone;
    private TextView mTvTencent;
    private ImageView mImgClose;
    private String mForgetPass;
    private LinearLayout mLlyPhone;
    private LinearLayout mLlyTencent;
    private String mQq;
    private String mPhone;

    @Override
    protected CustomerServiceCenterPresenter initPresenter() {
        return new CustomerServiceCenterPresenter(this);
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_customer_service_center";
    }

    @Override
    protected void initView() {
        mForgetPass = getIntent().getStringExtra("INTENT_FORGET_PASS");
        mImgClose = (ImageView) findViewById("img_close");
        mTvPhone = (TextView) findViewById("tv_customer_service_phone");
        mTvTencent = (TextView) findViewById("tv_customer_service_tencent");
        mLlyPhone = (LinearLayout) findViewById("lly_phone");
        mLlyTencent = (LinearLayout) findViewById("lly_tencent");

        mImgClose.setOnClickListener(this);
        mLlyPhone.setOnClickListener(this);
        mLlyTencent.setOnClickListener(this);
        mPresenter.initData();
    }

    @Override
    public void setText(ContactUsBean bean) {
        // A null bean leaves the shown text and the stored contacts unchanged.
        if (bean != null) {
            mTvPhone.setText(bean.getTel());
            mTvTencent.setText(bean.getQq());
            mQq = bean.getQq();
            mPhone = bean.getTel();
        }
    }

    @Override
    public void onBackPressed() {
        // Only callers that passed INTENT_VALUE_FROM_FORGET_PASS are sent back to LoginActivity.
        // Any other value, including a missing extra, just closes this screen.
        if (!TextUtils.equals(mForgetPass, "INTENT_VALUE_FROM_FORGET_PASS")) {
            finish();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            transitionGo();
            finish();
            transitionBack();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mImgClose) {
            onBackPressed();
        } else if (v == mLlyPhone) {
            // The literal text "null" is rejected as well as an empty value, so neither one opens
            // the dialer.
            if (!TextUtils.isEmpty(mPhone) && !TextUtils.equals("null", mPhone)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhone));
                    intent = intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Opening the dialer can throw if no app handles the intent. The catch keeps
                    // the screen running.
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (v == mLlyTencent) {
            if (!TextUtils.isEmpty(mQq) && !TextUtils.equals("null", mQq)) {
                try {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + mQq;//uin是发送过去的qq号码
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // The QQ link gets the same checks. If no app handles the mqqwpa scheme,
                    // startActivity throws and the error is only printed.
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The window size is recomputed on every resume, not only in onCreate.
        initWindowSize();
    }
}
