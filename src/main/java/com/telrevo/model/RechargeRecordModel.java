/*
 * Loads one page of recharge history. It posts the page number to the recharge-record endpoint and
 * maps each element of the response's data array to a DataBean. It then wraps those beans with the
 * response's count in a RechargeRecordBean, which is delivered through the callback.
 */
package com.telrevo.model;

import com.telrevo.bean.RechargeRecordBean;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 充值记录
 */
public class RechargeRecordModel {

    /**
     * loadRechargeRecord never writes this list; each page reaches callers only through the
     * callback, so anything paging through results must fill or replace it itself.
     */
    private List<RechargeRecordBean.DataBean> mData = new ArrayList<>();

    public List<RechargeRecordBean.DataBean> getmData() {
        return mData;
    }

    /**
     * pageno is sent exactly as given, as the "pageno" parameter.
     */
    public void loadRechargeRecord(String pageno, final ValueCallBack<RechargeRecordBean> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("pageno", pageno);
        MyHttpUtils.postWithToken(HttpConstants.URL_RECHARGE_RECORD, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONArray array = jsonObject.optJSONArray("data");
                // A fresh list is built per response, so a page never carries rows from an earlier
                // call.
                List<RechargeRecordBean.DataBean> dataBeans = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    // optDouble gives NaN when "money" is missing, while the string fields fall
                    // back to "".
                    dataBeans.add(new RechargeRecordBean.DataBean(object.optString("username"),
                            object.optString("pay_bank_name"), object.optDouble("money"),
                            object.optString("create_time"), object.optString("order_sn")));
                }
                RechargeRecordBean bean = new RechargeRecordBean();
                // count is kept as the server's string rather than parsed, so no number conversion
                // can fail here.
                bean.setCount(jsonObject.optString("count"));
                bean.setData(dataBeans);
                callBack.onSuccess(bean);
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }
}
