/*
 * Displays the registration agreement text loaded by RegisterAgreementPresenter. On close or back
 * it returns to whichever registration screen opened it. The FROM_WHITCH extra picks the target:
 * RegisterByPhoneActivity's simple class name goes there, and any other or missing value goes to
 * RegisterActivity. initView also sets MyConstants.IS_FROM_REGISTER_AGREEMENT, so RegisterActivity
 * restores its saved form.
 */
package com.telrevo.ui.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevo.constant.MyConstants;
import com.telrevo.presenter.RegisterAgreementPresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.view.IRegisterAgreementView;

public class RegisterAgreementActivity extends BaseActivity<RegisterAgreementPresenter> implements IRegisterAgreementView, View.OnClickListener {

    public static final String FROM_WHITCH = "FROM_WHITCH";

    private TextView mTvContent;
    private ImageView mImgClose;

    private String mFromWhitch;

    @Override
    protected void initView() {
        Intent intent = getIntent();

        // With no intent or no extra, mFromWhitch stays null, and finishRegisterAgreement then
        // picks RegisterActivity.
        if (intent != null) {
            mFromWhitch = intent.getStringExtra(FROM_WHITCH);
        }

        mTvContent = (TextView) findViewById("tv_content");
        mImgClose = (ImageView) findViewById("img_close");

        mImgClose.setOnClickListener(this);

        mPresenter.initData();

        // Read and cleared by RegisterActivity.initView on the return trip.
        MyConstants.IS_FROM_REGISTER_AGREEMENT = true;
    }

    @Override
    protected RegisterAgreementPresenter initPresenter() {
        return new RegisterAgreementPresenter(this);
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_register_agreement";
    }

    @Override
    public void onClick(View v) {
        if (v == mImgClose) {
            finishRegisterAgreement();
        }
    }

    @Override
    public void setAgreement(String text) {
        // text must be non-null, since isEmpty is called on it. An empty string leaves the view's
        // existing content in place.
        if (!text.isEmpty()) {
            mTvContent.setText(text);
        }
    }

    public void finishRegisterAgreement() {
        // TextUtils.equals treats a null mFromWhitch as unequal, so null falls through to
        // RegisterActivity. The new screen is started before this one finishes.
        if (TextUtils.equals(mFromWhitch, RegisterByPhoneActivity.class.getSimpleName())) {
            startActivity(new Intent(this, RegisterByPhoneActivity.class));
        } else {
            startActivity(new Intent(this, RegisterActivity.class));
        }
        transitionGo();
        finish();
        transitionBack();
    }

    @Override
    public void onBackPressed() {
        finishRegisterAgreement();
    }
}
