/*
 * Screen for changing the account password. It wires the title-bar back button and the confirm
 * button to a single click handler. On confirm it hands the raw text of the three fields to
 * ModifyPwdPresenter.initData. The presenter is built with this activity as its view, and back()
 * and showToast() are the IModifyPwdView callbacks it can use. Leaving through the title button,
 * the system back key or back() always ends on UserCenterActivity.
 */
package com.telrevo.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrevo.presenter.BasePresenter;
import com.telrevo.presenter.ModifyPwdPresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.view.IModifyPwdView;
import com.telrevo.widget.AutoClearEditText;

public class ModifyPwdActivity extends BaseActivity implements IModifyPwdView, View.OnClickListener {

    private AutoClearEditText mACEold;
    private AutoClearEditText mACEnew;
    private AutoClearEditText mACEcheck;
    private Button mBTNok;
    private ImageButton mIBtitleLeft;
    private TextView mTVtitle;

    @Override
    protected String getLayout() {
        return "kxyx_activity_modify_pwd_no_phone";
    }

    @Override
    protected BasePresenter initPresenter() {
        return new ModifyPwdPresenter(this);
    }

    @Override
    public void back() {
        // UserCenterActivity is reopened explicitly instead of just popping the stack, because
        // UserCenterActivity finishes itself before it starts this screen.
        finish();
        transitionGo();
        startActivity(new Intent(this, UserCenterActivity.class));
        transitionBack();
    }

    @Override
    public void showToast(String message) {
        // Fulfils the IModifyPwdView callback by delegating to BaseActivity's own showToast.
        super.showToast(message);
    }

    @Override
    protected void initView() {
        mIBtitleLeft = (ImageButton) findViewById("btn_title_left");
        mTVtitle = (TextView) findViewById("tv_title");
        mTVtitle.setText("修改密码");

        mIBtitleLeft.setOnClickListener(this);
        mACEold = (AutoClearEditText) findViewById("activity_change_pwd_et_old");
        mACEnew = (AutoClearEditText) findViewById("activity_change_pwd_et_new");
        mACEcheck = (AutoClearEditText) findViewById("activity_change_pwd_et_check");
        mBTNok = (Button) findViewById("activity_change_pwd_btn_ok");
        mBTNok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == mIBtitleLeft) {
            back();
        } else if (view == mBTNok) {
            // The texts are read as typed, without trimming; no check for empty fields or for new
            // and repeated values matching happens before they go to the presenter.
            String old = mACEold.getText().toString();
            String newStr = mACEnew.getText().toString();
            String check = mACEcheck.getText().toString();
            mPresenter.initData(old,newStr,check);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same route as the title button, so the user lands on the
        // user centre.
        back();
    }
}
