package com.telrevo.model;

import android.text.TextUtils;

import com.telrevo.bean.GiftBagBean;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetGiftBagModel {

    private List<GiftBagBean.DataBean> mData = new ArrayList<>();

    public void getGiftBag(String card_id, final ValueCallBack callBack) {
        String url = HttpConstants.URL_GET_GIFT_BAG;
        Map<String, String> params = new HashMap<>();
        params.put("card_id", card_id);

        MyHttpUtils.postWithToken(url, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                String info = data.optString(HttpConstants.INFO);
                callBack.onSuccess(info);
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }

    public final List<GiftBagBean.DataBean> getmData() {
        return mData;
    }

    public void loadGiftBag(String pageno, final ValueCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(pageno)) {
            return;
        }

        String url = HttpConstants.URL_GIFT_BAG_LIST;

        MyHttpUtils.postWithToken(url, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                //获取count和data
                String count = data.optString("count");
                JSONArray jsonArray = data.optJSONArray("data");
                List<GiftBagBean.DataBean> dataBeans = new ArrayList<>();
                for (int i = 0, len = jsonArray.length(); i < len; i++) {
                    //解析每一个数据
                    JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                    String card_id = jsonObject.optString("card_id");
                    String card_no = jsonObject.optString("card_no");
                    String card_type_id = jsonObject.optString("card_type_id");
                    String game_id = jsonObject.optString("game_id");
                    String game_name = jsonObject.optString("game_name");
                    String name = jsonObject.optString("name");
                    String pic_url = jsonObject.optString("pic_url");
                    String type_desc = jsonObject.optString("type_desc");

                    GiftBagBean.DataBean dataBean = new GiftBagBean.DataBean(card_id, card_no, card_type_id,
                            game_id, game_name, name, pic_url, type_desc);
                    dataBeans.add(dataBean);
                }

                GiftBagBean giftBagBean = new GiftBagBean();
                giftBagBean.setCount(count);
                giftBagBean.setData(dataBeans);
                callBack.onSuccess(giftBagBean);
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }

}
