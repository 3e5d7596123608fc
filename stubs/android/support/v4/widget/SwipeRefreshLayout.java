// Stand-in for the Android support library v4 (SwipeRefreshLayout): pull down at the top of the content to refresh.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;
    private final int mTouchSlop;
    private final float mTriggerDistance;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = 64 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Here this only stores the flag, unlike the support library, where setRefreshing(true) also
     * shows the spinner; neither version calls the listener.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    private boolean canStartDrag(float y) {
        View child = getChildAt(0);
        return !mRefreshing && y - mDownY > mTouchSlop && (child == null || !child.canScrollVertically(-1));
    }

    /**
     * Follows a drag: DOWN notes where it starts, MOVE starts it past the slop, UP and CANCEL end it.
     */
    private void track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && canStartDrag(ev.getY())) {
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
    }

    /**
     * Touches are tracked even while the layout is disabled, unlike the support library, which
     * intercepts nothing when disabled.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDragging && !mRefreshing
                && ev.getY() - mDownY > mTriggerDistance) {
            setRefreshing(true);
            if (mListener != null) {
                mListener.onRefresh();
            }
        }
        track(ev);
        return true;
    }
}
