/*
 * Paged list of recharge records with pull-to-refresh and load-more. The adapter is built over the
 * list returned by mPresenter.getAdapterData(), and refresh() only notifies it, so the redraw
 * shows whatever that data holds. getData stores the total record count and resets the footer to
 * its loading state. Load-more compares the row count with that total and asks for the next page.
 * Pull-to-refresh restarts at page 1 through a separate presenter call. initView must find every
 * view before initAdapter runs, because initAdapter uses them and sends the first request.
 */
package com.telrevo.ui.mine;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrevo.adapter.RechargeRecordAdaper;
import com.telrevo.bean.RechargeRecordBean;
import com.telrevo.presenter.RechargeRecordPresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.ResourcesHelper;
import com.telrevo.utils.ToastUtil;
import com.telrevo.view.IRechargeRecordView;
import com.telrevo.widget.MySwipeRefreshWidget;

public class RechargeRecordActivity extends BaseActivity<RechargeRecordPresenter> implements View.OnClickListener, IRechargeRecordView {

    private ImageButton mIBtitleLeft;
    private TextView mTVtitle;
    private RechargeRecordAdaper mAdapter;
    private MySwipeRefreshWidget mSwipeRefresh;
    private ListView mListView;
    private ImageView mIVempty;

    private View footView;

    /**
     * One-based number of the last page requested: load-more pre-increments it and refresh sets it
     * back to 1.
     */
    private int page = 1;// 页数

    /**
     * Stays 0 until the first getData, so a load-more before then sees 0 < 0 as false and reports
     * all data loaded.
     */
    private int count = 0;//总条数
    private ProgressBar mProgressBar;
    private TextView mTVload;

    @Override
    protected RechargeRecordPresenter initPresenter() {
        return new RechargeRecordPresenter(this);
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_recharge_record";
    }

    @Override
    public void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEmpty() {
        // ListView shows mIVempty only while the adapter has no rows.
        mProgressBar.setVisibility(View.INVISIBLE);
        mListView.setEmptyView(mIVempty);

    }

    @Override
    public void getData(RechargeRecordBean rechargeRecordBean) {
        // Integer.parseInt throws NumberFormatException if getCount() is not a plain decimal
        // integer string.
        count = Integer.parseInt(rechargeRecordBean.getCount());

        // Puts the footer back to spinner plus "load more" text, undoing the finished state set in
        // onLoad.
        mProgressBar.setVisibility(View.VISIBLE);
        mTVload.setText("加载更多");
        mSwipeRefresh.setLoading(false);
    }

    @Override
    protected void initView() {
        //toolbar
        mIBtitleLeft = (ImageButton) findViewById("btn_title_left");
        mTVtitle = (TextView) findViewById("tv_title");
        mTVtitle.setText("充值记录");
        mIBtitleLeft.setOnClickListener(this);
        mSwipeRefresh = (MySwipeRefreshWidget) findViewById("activity_recharge_record_msf");
        mListView = (ListView) findViewById("activity_recharge_record_lv");
        mIVempty = (ImageView) findViewById("activity_recharge_record_empty");


        // The footer belongs to the swipe widget, so its spinner and text are found inside it by
        // resource name.
        footView = mSwipeRefresh.getFootView();
        //ProgressBar
        mProgressBar = (ProgressBar) footView.findViewById(ResourcesHelper.getId(RechargeRecordActivity.this, "pull_to_refresh_load_progress"));
        mTVload = (TextView) footView.findViewById(ResourcesHelper.getId(RechargeRecordActivity.this, "pull_to_refresh_loadmore_text"));

        // Runs last, because it needs the list, the widget and the footer views set above and it
        // sends the first page request.
        initAdapter();

    }

    @Override
    public void onClick(View view) {
        if (view == mIBtitleLeft) {
            onBack();
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Reopens UserCenterActivity, which finished itself when it opened this screen.
     */
    private void onBack() {
        finish();
        transitionGo();
        startActivity(new Intent(this, UserCenterActivity.class));
        transitionBack();
    }

    private void initAdapter() {
        mAdapter = new RechargeRecordAdaper(this, mPresenter.getAdapterData());
        mListView.setAdapter(mAdapter);
        mSwipeRefresh.setOnLoadListener(new MySwipeRefreshWidget.OnLoadListener() {
            @Override
            public void onLoad() {
                // Example: with count 25 and 20 rows shown, page goes from 1 to 2 and "2" is
                // requested; with 25 of 25 the footer shows the finished text and a toast.
                if (mAdapter.getmData().size() < count) {
                    mPresenter.initData(++page + "");
                } else {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    mTVload.setText("数据已加载完");
                    ToastUtil.show("数据已加载完");
                }

            }
        });
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once, not when data returns; the two-argument call
                // with "swip" is used only for refresh.
                mSwipeRefresh.setRefreshing(false);
                page = 1;
                mPresenter.initData(page + "", "swip");
            }
        });
        initData();
    }

    //请求数据
    private void initData() {
        // First request, with page still 1.
        mPresenter.initData(page + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
