/*
 * Collects a name and an ID card number, checks them locally, then posts them with the user's
 * token to the real-name authentication endpoint. Closing through the icon or the back key, and a
 * successful submission, all call NoticeBindPhoneModel.calculateTime before the screen ends. There
 * is no presenter; the request and its callback live in authentication.
 */
package com.telrevo.ui.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.NoticeBindPhoneModel;
import com.telrevo.presenter.BasePresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.RegexValidateUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RealNameAuthentication extends BaseActivity {


    private ImageView mIvClose;
    private EditText mEtName;
    private EditText mEtIdCard;
    private Button mBtnAuthentication;


    @Override
    protected String getLayout() {
        return "kxyx_activity_real_name_authentication";
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mIvClose = (ImageView) findViewById("iv_close");
        mEtName = (EditText)  findViewById("et_name");
        mEtIdCard = (EditText)  findViewById("et_id_card");
        mBtnAuthentication = (Button)  findViewById("btn_authentication");

        mBtnAuthentication.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // calculateTime runs before the default back handling. Because the close icon routes
        // through this method, the icon and the back key both trigger it.
        new NoticeBindPhoneModel().calculateTime();
        super.onBackPressed();
    }



    @Override
    public void onClick(View v) {
        if(v == mIvClose){
           onBackPressed();
        }else if(v == mBtnAuthentication){
            // getString is a BaseActivity helper that reads the field's text.
            String name = getString(mEtName);
            String idCard = getString(mEtIdCard);
            authentication(name,idCard);
        }
    }


    private void authentication(String name,String idCard){
            // Checks run in order: empty name, empty ID, then the RegexValidateUtil format check.
            // Each failure shows its own toast and returns before the loading indicator or any
            // request.
            if (TextUtils.isEmpty(name)) {
            showToast("\u8bf7\u8f93\u5165\u59d3\u540d");
            return;
            }
            if (TextUtils.isEmpty(idCard)) {
                showToast("\u8bf7\u8f93\u5165\u8eab\u4efd\u8bc1\u53f7\u7801");
                return;
            }

            if (!RegexValidateUtil.isIdCard(idCard)) {
                showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u4efd\u8bc1\u53f7\u7801");
                return;
            }
            showLoading();
            // The server receives the fields under the keys real_name and identity_no.
            Map<String, String> map = new HashMap<>();
            map.put("real_name",name);
            map.put("identity_no",idCard);
        MyHttpUtils.postWithToken(HttpConstants.URL_REAL_NAME_AUTHENTICATION, map, new ValueCallBack<JSONObject>() {
            @Override
            public void onFail(String msg) {
                // On failure the screen stays open with its input, so the user can correct it and
                // retry.
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(JSONObject data) {
                new NoticeBindPhoneModel().calculateTime();
                hideLoading();
                // optString yields an empty string when "info" is missing. The screen then
                // finishes without going through onBackPressed, which is why calculateTime is
                // called explicitly above.
                showToast(data.optString("info"));
                finish();
            }
        });



    }


}
