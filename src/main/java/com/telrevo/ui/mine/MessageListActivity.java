/*
 * Shows a paged message list with pull-to-refresh and a load-more footer. The presenter owns the
 * list the adapter draws, reports the total through getCount(), and calls refresh() when rows
 * change. While fewer rows are loaded than the total, onLoad asks for the next page. Tapping a row
 * asks the presenter to mark the message read, and jump() then opens the detail screen and closes
 * this one.
 */
package com.telrevo.ui.mine;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrevo.adapter.MessageAdapter;
import com.telrevo.bean.MessageBean;
import com.telrevo.bean.MessageDetailBean;
import com.telrevo.presenter.MessagePresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.ResourcesHelper;
import com.telrevo.utils.ToastUtil;
import com.telrevo.view.IMessageView;
import com.telrevo.widget.MySwipeRefreshWidget;

/**
 * 消息列表界面
 */
public class MessageListActivity extends BaseActivity<MessagePresenter> implements IMessageView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private ImageButton mIBleft;

    private MySwipeRefreshWidget mSRWrefresh;
    private ListView mListView;
    private MessageAdapter mAdapter;
    private ImageView mIVempty;
    private ProgressBar mProgressBar;
    private TextView mTVload;
    /**
     * Last page requested; onLoad raises it before each request, and a swipe refresh sets it back
     * to 1.
     */
    private int page = 1;
    private View footView;
    /**
     * Total number of messages as reported by the presenter; it is compared with the loaded row
     * count to decide whether another page exists.
     */
    private int count;

    @Override
    protected void initView() {
        mIBleft = (ImageButton) findViewById("btn_title_left");
        mSRWrefresh = (MySwipeRefreshWidget) findViewById("activity_message_srw");
        mListView = (ListView) findViewById("activity_message_lv");
        mIVempty = (ImageView) findViewById("activity_message_empty");
        footView = mSRWrefresh.getFootView();
        mProgressBar = (ProgressBar) footView.findViewById(ResourcesHelper.getId(this, "pull_to_refresh_load_progress"));
        mTVload = (TextView) footView.findViewById(ResourcesHelper.getId(this, "pull_to_refresh_loadmore_text"));
        mIBleft.setOnClickListener(this);
        initAdapter();
    }

    @Override
    public void onClick(View view) {
        if (view == mIBleft) {
            onBack();
        }
    }

    private void initAdapter() {
        mAdapter = new MessageAdapter(this, mPresenter.getAdapterData());
        mListView.setAdapter(mAdapter);
        mSRWrefresh.setOnRefreshListener(this);
        mAdapter.setMessageClick(new MessageAdapter.OnMessageClick() {
            @Override
            public void click(int position) {
                Log.d("setOnUsedClick", "click:" + position);
                // A row without a message id only shows a "message does not exist" toast.
                if (mAdapter.getmData().get(position).getMessage_id() != null) {
                    mPresenter.readMessage(mAdapter.getmData().get(position).getMessage_id());
                } else {
                    ToastUtil.show("信息不存在");
                }
            }
        });
        mSRWrefresh.setOnLoadListener(new MySwipeRefreshWidget.OnLoadListener() {
            @Override
            public void onLoad() {
                // For example, with count 25 and 10 rows loaded, page goes from 1 to 2 and "2" is
                // requested; once 25 rows are loaded, the footer says everything is loaded.
                if (mAdapter.getmData().size() < count) {
                    mPresenter.initData("" + ++page);
                } else {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    mTVload.setText("数据已加载完");
                    ToastUtil.show("数据已加载完");
                }
            }
        });
        mPresenter.initData("" + page);
    }

    /**
     * The user center is started anew on back, after this screen finishes.
     */
    private void onBack() {
        finish();
        transitionGo();
        startActivity(new Intent(this, UserCenterActivity.class));
        transitionBack();
    }

    @Override
    protected MessagePresenter initPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_message_list";
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public void getCount(MessageBean bean) {
        // The total arrives as text; Integer.parseInt throws NumberFormatException if it is not a
        // number.
        count = Integer.parseInt(bean.getCount());
        // A total above 10 turns on the load-more footer; 10 or fewer marks the list as fully
        // loaded and calls setLoading(true).
        if (count > 10) {
            mProgressBar.setVisibility(View.VISIBLE);
            mTVload.setText("加载更多");
            mSRWrefresh.setLoading(false);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mTVload.setText("数据已加载完");
            mSRWrefresh.setLoading(true);
        }
    }

    @Override
    public void empty() {
        mProgressBar.setVisibility(View.INVISIBLE);
        mTVload.setText("已加载");
        mListView.setEmptyView(mIVempty);
    }

    @Override
    public void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void jump(MessageDetailBean bean) {
        // A null bean is ignored, and the list stays open.
        if (bean == null) {
            return;
        }
        // This screen finishes before the detail opens, so the detail screen's back has to start a
        // new list.
        finish();
        transitionBack();
        startActivity(new Intent(this, MessageDetailActivity.class).putExtra("detail", bean));
        transitionGo();
    }

    @Override
    public void onRefresh() {
        // page is reset so that after the refresh the next onLoad asks for page 2; the
        // "swipRefresh" tag is passed to the presenter.
        mSRWrefresh.setRefreshing(false);
        page = 1;
        mPresenter.initData("" + page, "swipRefresh");
    }

}
