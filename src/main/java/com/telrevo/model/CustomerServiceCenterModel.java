package com.telrevo.model;

import com.telrevo.bean.ContactUsBean;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CustomerServiceCenterModel {

    public void contactUs(final ValueCallBack<ContactUsBean> callBack) {
        String url = HttpConstants.URL_CONTACT_US;
        Map<String, String> params = new HashMap<>();
        params.put(HttpConstants.CONTACT, "联系我们");

        MyHttpUtils.post(url, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONObject jsonObject = data.optJSONObject("data");
                String qq = jsonObject.optString("qq");
                String tel = jsonObject.optString("tel");
                String wechat = jsonObject.optString("wechat");
                ContactUsBean bean = new ContactUsBean(qq, tel, wechat);
                callBack.onSuccess(bean);
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }

}
