/*
 * Fetches the signed-in user's messages: one call loads a page of message summaries, and another
 * loads a single message's full text. Each reply is mapped field by field into bean objects before
 * it reaches the caller. Both requests go through postWithToken, and failures pass the error
 * string through unchanged.
 */
package com.telrevo.model;

import com.telrevo.bean.MessageBean;
import com.telrevo.bean.MessageDetailBean;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageListModel {
    private List<MessageBean.DataBean> data = new ArrayList<>();


    public List<MessageBean.DataBean> getData() {
        return data;
    }

    public void getMessageDetail(String messageId, final ValueCallBack<MessageDetailBean> valueCallBack) {
        Map<String, String> params = new HashMap<>();
        params.put("message_id", messageId);
        MyHttpUtils.postWithToken(HttpConstants.URL_MESSAGE_DETAIL, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onFail(String error) {
                valueCallBack.onFail(error);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Missing fields become empty strings because optString returns "" for absent
                // keys, so the bean is built even from a partial reply.
                JSONObject data = jsonObject.optJSONObject("data");
                String id = data.optString("message_id");
                String title = data.optString("title");
                String content = data.optString("content");
                String sendTime = data.optString("send_time");
                String isRead = data.optString("is_read");
                MessageDetailBean messageDetailBean =
                        new MessageDetailBean(id, title, content, sendTime, isRead);
                valueCallBack.onSuccess(messageDetailBean);
            }
        });
    }

    /**
     * pageno is sent exactly as given; paging rules such as the first page number are left to the
     * server.
     */
    public void loadMessageList(String pageno, final ValueCallBack<MessageBean> valueCallBack) {
        Map<String, String> params = new HashMap<>();
        params.put("pageno", pageno);
        MyHttpUtils.postWithToken(HttpConstants.URL_MESSAGE_LIST, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onFail(String error) {
                valueCallBack.onFail(error);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // count is read from the top level of the reply, beside the data array, not from
                // inside it.
                String count = jsonObject.optString("count");
                JSONArray dataArray = jsonObject.optJSONArray("data");

                List<MessageBean.DataBean> dataBeans = new ArrayList<>();
                // An empty array yields a MessageBean that has the count and an empty list, and
                // the caller's callback still runs.
                for (int i = 0; i < dataArray.length(); i++) {
                    // Each element is cast to JSONObject, so an entry of any other type throws
                    // ClassCastException inside this callback.
                    JSONObject object = (JSONObject) dataArray.opt(i);

                    String messageId = object.optString("message_id");
                    String title = object.optString("title");
                    String sendTime = object.optString("send_time");
                    String isRead = object.optString("is_read");
                    MessageBean.DataBean dataBean = new MessageBean.DataBean(messageId, title, sendTime, isRead);
                    dataBeans.add(dataBean);
                }

                MessageBean messageBean = new MessageBean();
                messageBean.setCount(count);
                messageBean.setData(dataBeans);

                valueCallBack.onSuccess(messageBean);
            }
        });
    }
}
