/*
 * A ListView adapter over gift-bag beans that shows name, description and card number when one
 * exists. Clicks on each row's get button, not on the row, go to the listener by position. The
 * list passed in is kept by reference and exposed through getmData.
 */
package com.telrevo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telrevo.bean.GiftBagBean;
import com.telrevo.utils.ResourcesHelper;

import java.util.List;

/**
 * 礼包列表：名称、说明、已有的卡号；每行的“领取”按钮回调 OnRechargeClick
 */
public class MyGiftBagAdapter extends BaseAdapter {
    private Context mContext;
    private List<GiftBagBean.DataBean> mData;
    private OnRechargeClick mOnRechargeClick;

    public interface OnRechargeClick {
        void click(int position);
    }

    public MyGiftBagAdapter(Context context, List<GiftBagBean.DataBean> data) {
        mContext = context;
        mData = data;
    }

    public List<GiftBagBean.DataBean> getmData() {
        return mData;
    }

    /**
     * Optional; while it is unset, the button does nothing.
     */
    public void setmOnRechargeClick(OnRechargeClick onRechargeClick) {
        mOnRechargeClick = onRechargeClick;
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
            convertView = LayoutInflater.from(mContext).inflate(ResourcesHelper.getLayoutId(mContext, "kxyx_item_gift_bag"), parent, false);
        }
        GiftBagBean.DataBean bean = mData.get(position);
        TextView tvName = (TextView) convertView.findViewById(ResourcesHelper.getId(mContext, "item_gift_bag_tv_name"));
        TextView tvDesc = (TextView) convertView.findViewById(ResourcesHelper.getId(mContext, "item_gift_bag_tv_desc"));
        TextView tvCardNo = (TextView) convertView.findViewById(ResourcesHelper.getId(mContext, "item_gift_bag_tv_card_no"));
        Button btnGet = (Button) convertView.findViewById(ResourcesHelper.getId(mContext, "item_gift_bag_btn_get"));
        tvName.setText(bean.getName());
        tvDesc.setText(bean.getType_desc());
        String cardNo = bean.getCard_no();
        // Both an empty value and the literal text "null" count as no card. For example, "null"
        // hides the line, and "AB12" shows 卡号：AB12.
        if (!TextUtils.isEmpty(cardNo) && !TextUtils.equals("null", cardNo)) {
            tvCardNo.setText("卡号：" + cardNo);
            tvCardNo.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the line's space, so rows without a card are shorter. Both branches set
            // visibility, so recycled rows do not keep an old state.
            tvCardNo.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, so a recycled row's button reports its current
        // position.
        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRechargeClick != null) {
                    mOnRechargeClick.click(position);
                }
            }
        });
        return convertView;
    }
}
