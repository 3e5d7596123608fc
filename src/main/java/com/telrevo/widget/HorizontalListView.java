/*
 * Lays out every adapter item side by side from the left, then scrolls the whole row by shifting
 * it a number of pixels. setAdapter and the data-set observer mark the data as changed, and the
 * next measure or layout pass rebuilds all child views from the adapter. onLayout clamps the
 * offset so the row stops at both ends, then positions the children. Touch handling tells a drag
 * from a tap. Past the touch slop a drag takes over the events and moves the offset; on release, a
 * tap finds the child under the finger and reports an item click.
 */
package com.telrevo.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：适配器的条目从左到右排开，拖动横向滚动，点击条目回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Set by setAdapter and the observer and cleared by fillChildren, so children are rebuilt once
     * per change even though measure and layout both call it.
     */
    private boolean mDataChanged;
    /** 已向左滚动的像素 */
    private int mOffset;
    /**
     * Pixels the finger must travel from the down point before the gesture counts as a drag rather
     * than a tap.
     */
    private final int mTouchSlop;
    /**
     * mDownX is the down point used for the slop test. mLastX is the previous move point, so each
     * move adds only its own step to mOffset.
     */
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    /**
     * Both a change and an invalidation force a full rebuild on the next layout pass.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so its later changes no longer rebuild this view. The
        // offset resets so new data starts at the left edge.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        mOffset = 0;
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * 数据变化后重新取得全部条目视图
     */
    private void fillChildren() {
        if (!mDataChanged) {
            return;
        }
        mDataChanged = false;
        // No views are recycled: every child is removed and getView gets a null convertView for
        // each position.
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = mAdapter.getView(i, null, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                // Children without params get wrap_content width and match_parent height.
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // The true flag adds the child without requesting another layout, which matters
            // because this runs inside onMeasure and onLayout.
            addViewInLayout(child, -1, lp, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure fixes the measured width from the spec; only the height is worked out
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        fillChildren();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int padV = getPaddingTop() + getPaddingBottom();
        // Children may be as tall as the height minus the vertical padding. Under UNSPECIFIED they
        // get no limit.
        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - padV), MeasureSpec.AT_MOST);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int lpWidth = child.getLayoutParams().width;
            // A fixed width is used exactly. match_parent and wrap_content, both negative, are
            // measured unbounded, so each child takes its natural width.
            int childWidthSpec = lpWidth >= 0
                    ? MeasureSpec.makeMeasureSpec(lpWidth, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int height = maxHeight + padV;
        // EXACTLY overrides the content height. Under AT_MOST 200, with a tallest child of 150 and
        // 20 px of padding, the height is min(170, 200) = 170.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fillChildren();
        int total = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            total += getChildAt(i).getMeasuredWidth();
        }
        // For example, with no padding, three 100 px children and a 250 px wide view, total is 300
        // and maxOffset is 50. An offset of 80 becomes 50 and a negative one becomes 0.
        int maxOffset = Math.max(0, total - (right - left));
        mOffset = Math.max(0, Math.min(mOffset, maxOffset));
        // Children are placed one after another, starting left of the padding by the scrolled
        // amount.
        int x = getPaddingLeft() - mOffset;
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a move passes the slop, returning true steals the rest of the gesture from the
        // child under the finger.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mLastX = mDownX;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag(ev.getX());
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mLastX = x;
                mDragging = false;
                // Claiming the down event is what makes the later move and up events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(x - mDownX) > mTouchSlop) {
                    startDrag(x);
                }
                if (mDragging) {
                    // The offset grows as the finger moves left: from mLastX 300 to x 280 adds 20.
                    // requestLayout makes onLayout clamp the offset and reposition the children.
                    mOffset += (int) (mLastX - x);
                    mLastX = x;
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a gesture that never passed the slop counts as a click.
                if (!mDragging) {
                    clickAt((int) x, (int) ev.getY());
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
        }
        return true;
    }

    private void startDrag(float x) {
        mDragging = true;
        // mLastX restarts at the current point, so the first scroll step does not include the slop
        // distance.
        mLastX = x;
        if (getParent() != null) {
            // This keeps ancestors from intercepting the rest of the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void clickAt(int x, int y) {
        // The first child containing the point wins. Its index i is also the adapter position,
        // because fillChildren adds one child per item in order. A point outside every child does
        // nothing.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                performItemClick(child, i, mAdapter.getItemId(i));
                return;
            }
        }
    }
}
