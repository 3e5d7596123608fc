/*
 * A ListView adapter over message beans that binds title, send time and an unread dot for each row
 * and forwards row clicks by position. formatTime is package-visible and shared with the
 * recharge-record adapter. The list passed to the constructor is held as is, so callers change it
 * through getmData and then refresh.
 */
package com.telrevo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevo.bean.MessageBean;
import com.telrevo.utils.DateUtil;
import com.telrevo.utils.ResourcesHelper;

import java.util.List;

/**
 * 消息列表：标题、发送时间，未读（is_read 为 "0"）显示红点；点击一行回调 OnMessageClick
 */
public class MessageAdapter extends BaseAdapter {
    private Context mContext;
    private List<MessageBean.DataBean> mData;
    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private OnMessageClick mMessageClick;

    public interface OnMessageClick {
        void click(int position);
    }

    public MessageAdapter(Context context, List<MessageBean.DataBean> data) {
        mContext = context;
        mData = data;
    }

    public List<MessageBean.DataBean> getmData() {
        return mData;
    }

    public void setMessageClick(OnMessageClick messageClick) {
        mMessageClick = messageClick;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent but not attached; the ListView adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(ResourcesHelper.getLayoutId(mContext, "kxyx_item_message"), parent, false);
        }
        MessageBean.DataBean bean = mData.get(position);
        // Views are looked up again on every bind, by resource names resolved at runtime through
        // ResourcesHelper.
        ImageView ivUnread = (ImageView) convertView.findViewById(ResourcesHelper.getId(mContext, "item_message_iv_unread"));
        TextView tvTitle = (TextView) convertView.findViewById(ResourcesHelper.getId(mContext, "item_message_tv_title"));
        TextView tvTime = (TextView) convertView.findViewById(ResourcesHelper.getId(mContext, "item_message_tv_time"));
        tvTitle.setText(bean.getTitle());
        tvTime.setText(formatTime(bean.getSend_time()));
        // Only the exact string "0" shows the dot; null or any other value hides it. INVISIBLE
        // keeps its space, so the title does not shift.
        ivUnread.setVisibility(TextUtils.equals("0", bean.getIs_read()) ? View.VISIBLE : View.INVISIBLE);
        // A new listener is set on each bind, so a recycled row reports its current position, not
        // the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMessageClick != null) {
                    mMessageClick.click(position);
                }
            }
        });
        return convertView;
    }

    /**
     * 秒或毫秒时间戳显示为日期，其他文字原样显示
     */
    static String formatTime(String time) {
        // Only strings of one to thirteen digits are parsed; thirteen digits always fit in a long.
        // For example, "12345" is formatted by DateUtil, "abc" comes back unchanged, and null
        // returns null.
        if (time != null && time.matches("\\d{1,13}")) {
            return DateUtil.formatDateByYearMonthDay(Long.parseLong(time));
        }
        return time;
    }
}
