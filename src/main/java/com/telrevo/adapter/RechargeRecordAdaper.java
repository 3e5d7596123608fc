/*
 * A read-only ListView adapter over recharge records. Each row shows order number, amount with two
 * decimals, payment method and time, and time text is formatted by MessageAdapter.formatTime. It
 * has no click handling; the held list is exposed through getmData.
 */
package com.telrevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrevo.bean.RechargeRecordBean;
import com.telrevo.utils.ResourcesHelper;

import java.util.List;
import java.util.Locale;

/**
 * 充值记录：订单号、金额、支付方式、时间
 */
public class RechargeRecordAdaper extends BaseAdapter {
    private Context mContext;
    private List<RechargeRecordBean.DataBean> mData;

    public RechargeRecordAdaper(Context context, List<RechargeRecordBean.DataBean> data) {
        mContext = context;
        mData = data;
    }

    public List<RechargeRecordBean.DataBean> getmData() {
        return mData;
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
            // Rows are inflated without a view holder, so all four views are looked up on every
            // bind.
            convertView = LayoutInflater.from(mContext).inflate(ResourcesHelper.getLayoutId(mContext, "kxyx_item_recharge_record"), parent, false);
        }
        RechargeRecordBean.DataBean bean = mData.get(position);
        TextView tvOrder = (TextView) convertView.findViewById(ResourcesHelper.getId(mContext, "item_recharge_record_tv_order_sn"));
        TextView tvMoney = (TextView) convertView.findViewById(ResourcesHelper.getId(mContext, "item_recharge_record_tv_money"));
        TextView tvWay = (TextView) convertView.findViewById(ResourcesHelper.getId(mContext, "item_recharge_record_tv_pay_way"));
        TextView tvTime = (TextView) convertView.findViewById(ResourcesHelper.getId(mContext, "item_recharge_record_tv_time"));
        // A null order number shows as 订单号：null through string concatenation.
        tvOrder.setText("订单号：" + bean.getOrder_sn());
        // Locale.CHINA fixes the decimal point to '.', so a money value of 12.5 shows as 12.50元 on
        // any device. %.2f needs a floating-point or BigDecimal value.
        tvMoney.setText(String.format(Locale.CHINA, "%.2f元", bean.getMoney()));
        tvWay.setText(bean.getPay_bank_name());
        // The same rule as the message list applies: all-digit text up to thirteen digits becomes
        // a date string, and other text stays as it is.
        tvTime.setText(MessageAdapter.formatTime(bean.getCreate_time()));
        return convertView;
    }
}
