/*
 * Adds load-more to pull-to-refresh. On first use it takes the first ListView among its direct
 * children, adds a footer inflated from a layout found by name, and listens to the list's
 * scrolling. When the list holds data rows and the last item becomes visible, onScroll sets the
 * loading flag and calls the listener once. The caller must call setLoading(false) after loading,
 * otherwise no further load fires.
 */
package com.telrevo.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.telrevo.utils.ResourcesHelper;

/**
 * 下拉刷新加上拉加载：内部ListView加一个底部加载视图，滚动到最后一条且不在加载中时回调 onLoad
 */
public class MySwipeRefreshWidget extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    private ListView mListView;
    private View mFootView;
    private OnLoadListener mOnLoadListener;
    private boolean isLoading;

    public interface OnLoadListener {
        void onLoad();
    }

    public MySwipeRefreshWidget(Context context) {
        super(context);
    }

    public MySwipeRefreshWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 找到内部的ListView，加上底部视图并监听滚动（只做一次）
     */
    private void initListView() {
        // Runs only once. If no ListView child exists yet, the field stays null, so a later call
        // tries again.
        if (mListView != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                mListView = (ListView) getChildAt(i);
                break;
            }
        }
        if (mListView == null) {
            return;
        }
        mFootView = LayoutInflater.from(getContext()).inflate(
                ResourcesHelper.getLayoutId(getContext(), "kxyx_listview_footer"), mListView, false);
        // The footer is not selectable and carries no data object.
        mListView.addFooterView(mFootView, null, false);
        mListView.setOnScrollListener(this);
    }

    public View getFootView() {
        initListView();
        return mFootView;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        initListView();
        mOnLoadListener = listener;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 列表有数据、最后一条（底部视图）已可见且未在加载时，加载更多
        int dataCount = totalItemCount - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount();
        // Headers and footers are left out of the data count. For example, with 0 headers, 1
        // footer and 11 items in total there are 10 data rows; first 5 with 6 visible gives 11 >=
        // 11, so a load starts.
        if (mOnLoadListener != null && !isLoading && dataCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            isLoading = true;
            mOnLoadListener.onLoad();
        }
    }
}
