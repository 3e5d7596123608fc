/*
 * A ListView adapter for notice titles that highlights at most one row. The selected index is kept
 * here rather than in the ListView's own choice state, and each change triggers a full rebind.
 */
package com.telrevo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrevo.bean.NoticeBean;
import com.telrevo.utils.ResourcesHelper;

import java.util.List;

/**
 * 公告标题列表，setClick 标出当前选中的公告
 */
public class NoticeAdapter extends BaseAdapter {
    private Context mContext;
    private List<NoticeBean> mData;
    /**
     * -1 means nothing is selected, since no position equals it.
     */
    private int mSelected = -1;

    public NoticeAdapter(Context context, List<NoticeBean> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Any int is accepted; a value outside the list simply highlights nothing.
     */
    public void setClick(int position) {
        mSelected = position;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(ResourcesHelper.getLayoutId(mContext, "kxyx_item_notice"), parent, false);
        }
        TextView tvTitle = (TextView) convertView.findViewById(ResourcesHelper.getId(mContext, "item_notice_tv_title"));
        tvTitle.setText(mData.get(position).getTitle());
        // Text color and background are set for both states, so a recycled row never keeps the
        // highlight of the row it showed before.
        boolean selected = position == mSelected;
        tvTitle.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
        tvTitle.setBackgroundColor(selected ? Color.parseColor("#2567C4") : Color.TRANSPARENT);
        return convertView;
    }
}
