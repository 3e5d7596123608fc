/*
 * Displays one message that arrives as a Parcelable under "detail", together with the player
 * nickname read from shared preferences. Back starts a new MessageListActivity, because the list
 * screen finishes itself before it opens this one.
 */
package com.telrevo.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrevo.bean.MessageDetailBean;
import com.telrevo.presenter.BasePresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.SharedPreferencesUtil;

public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {
    private MessageDetailBean data;
    private ImageButton mIBleft;
    private TextView mTVtitle;
    private TextView mTVplayer;
    private TextView mTVcontent;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // The launcher must supply the bean under "detail", because it is read for the title and
        // content straight away.
        data = getIntent().getParcelableExtra("detail");
        mIBleft = (ImageButton) findViewById("btn_title_left");
        mTVtitle = (TextView) findViewById("tv_title");
        mTVplayer = (TextView) findViewById("activity_message_detail_tv_player");
        mTVcontent = (TextView) findViewById("activity_message_detail_tv_content");
        mTVtitle.setText(data.getTitle());
        // The stored value is cast to String, and "玩家" is passed as the default.
        mTVplayer.setText((String) SharedPreferencesUtil.get("nickname", "玩家"));
        mTVcontent.setText(data.getContent());
        mIBleft.setOnClickListener(this);
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_message_detail";
    }

    @Override
    public void onClick(View view) {
        if (view == mIBleft) {
            back();
        }
    }

    /**
     * Both the title button and the system back key come here, and the list screen is recreated,
     * which reloads its data from page 1.
     */
    private void back() {
        finish();
        transitionGo();
        startActivity(new Intent(this, MessageListActivity.class));
        transitionBack();
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
