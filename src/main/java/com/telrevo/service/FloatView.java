/*
 * Draws a draggable floating ball in its own window, with a menu whose entries open the user
 * centre, notices, gift bags and customer service. showFloat adds the view to the window manager
 * at a saved or default position. The touch listener on the logo does three things: it moves the
 * window while the finger drags, snaps it to the nearest edge on release, and toggles the menu on
 * a tap. Five seconds after a release that is not a fast move, a posted runnable tucks half the
 * ball off the left or right edge and dims it, unless a later press or move has cleared
 * isReadyHide. The static LEFT_OR_RIGHT records that tucked side so that opening the menu can
 * shift the window back out.
 */
package com.telrevo.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrevo.KxyxSDK;
import com.telrevo.bean.NoticeBean;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.ui.notice.NoticeActivity;
import com.telrevo.ui.account.CustomerServiceCenterActivity;
import com.telrevo.ui.gift.MyGiftBagActivity;
import com.telrevo.ui.mine.UserCenterActivity;
import com.telrevo.utils.DpAndPx;
import com.telrevo.utils.FastMoveUtil;
import com.telrevo.utils.ResourcesHelper;
import com.telrevo.utils.ScreenUtil;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.utils.ToastUtil;
import com.telrevo.widget.dialog.LoadingDialog;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloatView extends FrameLayout {

    private static final int DEFAULT_DETECT_TIME = 1000;

    private Context mContext;
    //悬浮球展开菜单
    private LinearLayout mLlMenu;
    //悬浮球根布局
    private View mRootLayout;
    //悬浮球图片
    public static ImageView mIvLogo;
    //窗口管理者及系统服务
    private WindowManager windowManager;
    /**
     * Holds the same WindowManager instance as windowManager, since initWindow assigns both at
     * once. showFloat and dismissFloatView use this one, while the touch and menu code use the
     * other.
     */
    private WindowManager mWindowManager;
    //窗口布局参数
    private WindowManager.LayoutParams mParams, mWmParams;
    //屏幕区域
    private Rect mRectBorder;
    //悬浮球是否展开
    private boolean isOpen;
    //手指按下时X坐标
    private float mTouchStartX;
    //手指按下时Y坐标
    private float mTouchStartY;
    /**
     * Press position, kept unchanged for the whole gesture, unlike mTouchStartX/Y, which
     * actionMove advances on every move. actionUp compares against these to tell a tap from a
     * drag.
     */
    private float mStartX;
    private float mStartY;
    /**
     * Release position, written by actionUp for the tap test.
     */
    private float mStopX;
    private float mStopY;
    //手指移动时X坐标
    private float mTouchCurrentX;
    //手指移动时Y坐标
    private float mTouchCurrentY;
    private float mOldX;
    private float mOldY;

    /**
     * Screen size captured once in init and used only for the default first position in showFloat.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Pixel sizes of 167 dp and 48 dp, computed once, that place the ball on its first show.
     */
    private int mDp167;
    private int mDp48;

    //悬浮球图片宽高
    private int mIVwidth;
    private int mIVheight;

    private int touchSlop;

    //记录当前是否在右边
    private boolean isRight;

    private boolean isUserTurnOnFloat;

    /**
     * True after showFloat and false after dismissFloatView.
     */
    private boolean mIsShow;

    private ActivityManager activityManager;

    private boolean isViewAttached;

    /**
     * True only from a release until the next press or move. The delayed hide runnable checks it
     * when it runs, so a hide posted earlier does nothing once the user touches the ball again.
     * onDestroy also clears it.
     */
    private boolean isReadyHide;

    private FloatingListener.ActionHideRunnable mActionHideRunnable;

    //悬浮球贴边方向，用于展开菜单时的位置
    public static String LEFT_OR_RIGHT = "center";

    /**
     * Built in initView and played each time click opens the menu.
     */
    private ScaleAnimation sAnim;

    private String runningActivity;

    /**
     * Starts with the menu closed and the ball treated as being on the left side; init then reads
     * the screen size and builds the window parameters and layout.
     */
    public FloatView(Context context) {
        super(context);
        isUserTurnOnFloat = true;
        isReadyHide = false;
        isOpen = false;
        isRight = false;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mScreenWidth = ScreenUtil.getScreenWidth();
        mScreenHeight = ScreenUtil.getScreenHeight();
        mDp167 = DpAndPx.dip2px(167);
        mDp48 = DpAndPx.dip2px(48);
        // initWindow creates mParams, gets the window service and inflates the layout. Any
        // exception it throws is printed and construction carries on.
        try{
            initWindow();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Resets the hide flag, the x position and the static side marker, clearing state an
        // earlier instance may have left in LEFT_OR_RIGHT.
        isReadyHide = false;
        mParams.x = 0;
        LEFT_OR_RIGHT = "center";
    }

    /**
     * 初始化显示的布局
     */
    private View initView() {
        // Layout and view ids are resolved by name at runtime through ResourcesHelper, so these
        // names must exist in the packaged resources.
        mRootLayout = View.inflate(mContext, ResourcesHelper.getLayoutId(mContext, "kxyx_floatview"), null);
        mIvLogo = (ImageView) mRootLayout.findViewById(ResourcesHelper.getId(mContext, "float_logo"));
        mLlMenu = (LinearLayout) mRootLayout.findViewById(ResourcesHelper.getId(mContext, "float_ll_menu"));
        //个人中心
        RelativeLayout rlMine = (RelativeLayout) mRootLayout.findViewById(ResourcesHelper.getId(mContext, "float_rl_mine"));
        //公告
        RelativeLayout rlNotice = (RelativeLayout) mRootLayout.findViewById(ResourcesHelper.getId(mContext, "float_rl_recharge"));
        //礼包
        RelativeLayout rlGiftBag = (RelativeLayout) mRootLayout.findViewById(ResourcesHelper.getId(mContext, "float_rl_giftbag"));
        // 客服
        RelativeLayout rlCustomServe = (RelativeLayout) mRootLayout.findViewById(ResourcesHelper.getId(mContext, "float_rl_custom_serve"));

        ImageView ivClose = (ImageView) mRootLayout.findViewById(ResourcesHelper.getId(mContext, "float_iv_close"));
        // Only the logo receives touches. Drag, tap and the delayed hide all start from this
        // listener, which reads the display metrics once when it is created.
        mIvLogo.setOnTouchListener(new FloatingListener());

        // Each menu entry first finishes the activities in the SDK's list, then starts its own
        // screen. FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
        // Activity. The closing click() call then toggles the menu shut.
        rlMine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                mContext.startActivity(new Intent(mContext, UserCenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                FloatView.this.click();
            }
        });
        rlNotice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                // A loading dialog is shown while an empty form is posted to the notice URL. The
                // "data" array is turned into a NoticeBean list with Gson and passed as a
                // Serializable extra. If "data" is absent, String.valueOf gives "null" and Gson
                // returns null, so the notice screen receives a null list.
                final LoadingDialog loadingDialog = new LoadingDialog();
                loadingDialog.show(mContext);
                MyHttpUtils.post(HttpConstants.URL_NOTICE, new HashMap<>(), new ValueCallBack<JSONObject>() {
                    @Override
                    public void onFail(String msg) {
                        loadingDialog.cancel();
                        ToastUtil.show("暂无公告");
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        loadingDialog.cancel();
                        JSONArray data = jsonObject.optJSONArray("data");
                        Type type = new TypeToken<List<NoticeBean>>(){}.getType();
                        Gson gson=new Gson();
                        List<NoticeBean> list=gson.fromJson(String.valueOf(data), type);
                        mContext.startActivity(new Intent(mContext, NoticeActivity.class).putExtra("notice_list",(Serializable) list));
                    }
                });
                // Runs right away, before the response arrives, so the menu closes while the
                // notice request is still pending.
                FloatView.this.click();
            }
        });
        rlGiftBag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                mContext.startActivity(new Intent(mContext, MyGiftBagActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                FloatView.this.click();
            }
        });
        rlCustomServe.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                mContext.startActivity(new Intent(mContext, CustomerServiceCenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                FloatView.this.click();
            }
        });
        // The close button is inside the menu, so the menu is visible whenever it is pressed, and
        // click() then hides it.
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatView.this.click();
            }
        });

        touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        // Scales the menu's width from 30% to full size with the height unchanged, around the
        // view's top-left corner, over 300 ms with no repeat.
        sAnim = new ScaleAnimation(0.3f, 1.0f, 1.0f, 1.0f);
        sAnim.setDuration(300);
        sAnim.setRepeatCount(0);
        //添加view
        addView(mRootLayout);
        // The window manager holds this FloatView, so it is what every updateViewLayout moves.
        return this;
    }

    private class FloatingListener implements View.OnTouchListener {

        //屏幕一半宽高
        int halfScreenWidth, halfScreenHeight;
        int screenWidth, screenHeight;
        DisplayMetrics displayMetrics;

        private FloatingListener() {
            displayMetrics = getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            // Half sizes are the borders of the quadrant test in actionUp and the y limits. They
            // are needed because y is measured from the screen's vertical centre.
            halfScreenWidth = screenWidth / 2;
            halfScreenHeight = screenHeight / 2;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    //记录手指按下时的坐标
                    mTouchStartX = event.getRawX();
                    mTouchStartY = event.getRawY();
                    mStartX = event.getRawX();
                    mStartY = event.getRawY();
                    isReadyHide = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move cancels any pending hide and marks the ball as no longer tucked,
                    // because it is being pulled out again.
                    isReadyHide = false;
                    //设置为真实显示悬浮球的布局
                    LEFT_OR_RIGHT = "center";
                    actionMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                    actionUp(event);

                    isReadyHide = true;
                    // The runnable is built once and reused until dismissFloatView or onDestroy
                    // clears it; it tucks towards the side of the latest release, read from a copy
                    // of that event, since the framework recycles the event after dispatch.
                    if (mActionHideRunnable == null) {
                        mActionHideRunnable = new FloatingListener.ActionHideRunnable(event);
                    }
                    mActionHideRunnable.mEvent = MotionEvent.obtain(event);
                    if (!FastMoveUtil.isFastMove()) {
                        if (mRootLayout != null) {
                            mRootLayout.postDelayed(mActionHideRunnable, 5000);
                        }
                    }
                    break;
            }
            // Returning true consumes every event, so the logo receives the whole gesture and taps
            // are detected here rather than through a click listener.
            return true;
        }

        /**
         * 手指在移动
         *
         * @param event
         */
        private void actionMove(MotionEvent event) {
            // Restores the full, untucked logo image. The unread variant is used unless the stored
            // IS_UNREAD flag is "0", which is also the default.
            if ("0".endsWith((String) SharedPreferencesUtil.get("IS_UNREAD","0"))) {
                mIvLogo.setImageDrawable(getResources().getDrawable(ResourcesHelper.getDrawableId(mContext, "kxyx_float_logo")));
            } else {
                mIvLogo.setImageDrawable(getResources().getDrawable(ResourcesHelper.getDrawableId(mContext, "kxyx_float_logo_unread")));
            }
            //获取手指的位置
            mTouchCurrentX = event.getRawX();
            mTouchCurrentY = event.getRawY();
            mRootLayout.setAlpha(1.0f);
            //悬浮球图标宽度
            int mLogoWidth = mIvLogo.getWidth();
            //计算实际位置
            mParams.x += (mTouchCurrentX - mTouchStartX);
            mParams.y += (mTouchCurrentY - mTouchStartY);

            // Limits during a drag: past the left edge, x becomes minus two thirds of the logo
            // width. With a width of 90, that is 90/3*2 = 60, so x = -60. Past the right border, x
            // becomes the border minus a third of the width.
            if (mTouchCurrentX < mOldX) {

                if (mParams.x <= 0) {
                    mParams.x = -mLogoWidth / 3 * 2;
                }
            }
            if (mTouchCurrentX > mOldX) {
                if (mParams.x >= mRectBorder.right) {
                    mParams.x = mRectBorder.right - mLogoWidth / 3;
                }
            }
            if (mTouchCurrentY < mOldY) {
                // The vertical limits are half the display height on each side of centre, because
                // of the CENTER_VERTICAL gravity.
                if (mParams.y <= -mRectBorder.bottom / 2) {
                    mParams.y = -mRectBorder.bottom / 2 + mLogoWidth / 3 * 2;
                }
            }
            if (mTouchCurrentY > mOldY) {
                if (mParams.y >= mRectBorder.bottom / 2) {
                    mParams.y = mRectBorder.bottom / 2 - mLogoWidth / 3 * 2;
                }
            }
            //将坐标信息添加到窗口管理者
            windowManager.updateViewLayout(mRootLayout, mParams);
            mTouchStartX = mTouchCurrentX;
            mTouchStartY = mTouchCurrentY;
        }

        /**
         * 手指离开屏幕
         *
         * @param event
         */
        private void actionUp(MotionEvent event) {
            mStopX = event.getRawX();
            mStopY = event.getRawY();
            // A tap is only a press and release less than 1.5 px apart on screen. Anything larger
            // counts as a drag and snaps to an edge.
            if (Math.abs(mStartX - mStopX) < 1.5 && Math.abs(mStartY - mStopY) < 1.5) {
                click();
            } else {
                //设置为真实显示悬浮球的布局
                LEFT_OR_RIGHT = "center";
                // If the menu was open during the drag, it closes. After the next layout pass, x
                // is reset to the view's on-screen left edge. The listener then removes itself, so
                // it runs only once.
                if (mLlMenu.getVisibility() == View.VISIBLE) {
                    mLlMenu.setVisibility(View.GONE);
                    mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int[] location = new int[2];
                            mRootLayout.getLocationOnScreen(location);
                            int x = location[0];
                            mParams.x = x;
                            mRootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }
                mIVwidth = mIvLogo.getWidth();
                mIVheight = mIvLogo.getHeight();
                /* 悬浮球中心在屏幕上的X位置=手指在屏幕的X位置-手指在控件中X的位置+View宽/2 */
                float desAreaJudgmentX = event.getRawX() - event.getX() + mIVwidth / 2;
                /* 悬浮球中心在屏幕上的Y位置=手指在屏幕的Y位置-手指在控件中Y的位置+View高/2 */
                float desAreaJudgmentY = event.getRawY() - event.getY() + mIVheight / 2;

                // The quadrant of the ball's centre picks two candidate edges, and the ball snaps
                // to the nearer one. On a 1080x1920 screen, a centre at (200, 300) is top-left:
                // 200 <= 300, so x = 0 (left edge). A centre at (400, 100) gives 400 > 100, so y
                // moves to the top.
                if (desAreaJudgmentX <= halfScreenWidth && desAreaJudgmentY <= halfScreenHeight) {
                    isRight = false;
                    if (desAreaJudgmentX <= desAreaJudgmentY) {
                        // 贴左边
                        mParams.x = 0;
                    } else {
                        // 贴上边
                        mParams.y = -halfScreenHeight + mIVheight / 2;
                    }
                } else if (desAreaJudgmentX <= halfScreenWidth && desAreaJudgmentY > halfScreenHeight) {
                    isRight = false;
                    // In the bottom-left quadrant, the distance to the left edge (x) is compared
                    // with the distance to the bottom (screenHeight - y).
                    if (desAreaJudgmentX <= screenHeight - desAreaJudgmentY) {
                        // 贴左边
                        mParams.x = 0;
                    } else {
                        // 贴下边
                        mParams.y = halfScreenHeight - mIVheight / 2;
                    }
                } else if (desAreaJudgmentX > halfScreenWidth && desAreaJudgmentY <= halfScreenHeight) {
                    // On the right half, the distance to the right edge is screenWidth - x.
                    // Snapping right sets x so the logo sits flush against the edge.
                    isRight = true;
                    if (screenWidth - desAreaJudgmentX <= desAreaJudgmentY) {
                        // 贴右边
                        mParams.x = screenWidth - mIVwidth;
                    } else {
                        // 贴上边
                        mParams.y = -halfScreenHeight + mIVheight / 2;
                    }
                } else {
                    isRight = true;
                    if (screenWidth - desAreaJudgmentX <= screenHeight - desAreaJudgmentY) {
                        // 贴右边
                        mParams.x = screenWidth - mIVwidth;
                    } else {
                        // 贴下边
                        mParams.y = halfScreenHeight - mIVheight / 2;
                    }
                }
                // The final clamp keeps x in [0, screenWidth - width] and y in [-halfHeight + h/2,
                // halfHeight - h/2], y measured from the screen's vertical centre, so the whole
                // ball stays on screen.
                if (mParams.x < 0) {
                    mParams.x = 0;
                }
                if (mParams.x >= screenWidth - mIVwidth) {
                    mParams.x = screenWidth - mIVwidth;
                }
                if (mParams.y <= -halfScreenHeight + mIVheight / 2) {
                    mParams.y = -halfScreenHeight + mIVheight / 2;
                }
                if (mParams.y >= halfScreenHeight - mIVheight / 2) {
                    mParams.y = halfScreenHeight - mIVheight / 2;
                }

                windowManager.updateViewLayout(mRootLayout, mParams);
            }
        }

        /**
         * Tucks the ball halfway off the side its last release was nearer to. x becomes -w/2 on
         * the left or screenWidth - w/2 on the right; with w = 90 on a 1080 screen, that is -45 or
         * 1035. It also dims the ball to 50% and shows the side-specific image, with the unread
         * variant unless IS_UNREAD is "0".
         */
        public void actionHide(MotionEvent event) {
            if (mLlMenu.getVisibility() == View.VISIBLE) {
                mLlMenu.setVisibility(View.GONE);
            }
            mIVwidth = mIvLogo.getWidth();
            mIVheight = mIvLogo.getHeight();
            /* 悬浮球中心在屏幕上的X位置=手指在屏幕的X位置-手指在控件中X的位置+View宽/2 */
            float desAreaJudgmentX = event.getRawX() - event.getX() + mIVwidth / 2;
            if (mRootLayout != null) {
                mRootLayout.setAlpha(0.5f);
            }
            String isUnread=(String) SharedPreferencesUtil.get("IS_UNREAD","0");
            if (desAreaJudgmentX <= halfScreenWidth) {
                mParams.x = - mIVwidth / 2;
                LEFT_OR_RIGHT = "left";
                if ("0".endsWith(isUnread)){
                    mIvLogo.setImageDrawable(getResources().getDrawable(ResourcesHelper.getDrawableId(mContext, "kxyx_float_logo_left")));
                }else {
                    mIvLogo.setImageDrawable(getResources().getDrawable(ResourcesHelper.getDrawableId(mContext, "kxyx_float_logo_left_unread")));
                }
            } else {
                mParams.x = screenWidth - mIVwidth / 2;
                LEFT_OR_RIGHT = "right";
                if ("0".endsWith(isUnread)){
                    mIvLogo.setImageDrawable(getResources().getDrawable(ResourcesHelper.getDrawableId(mContext, "kxyx_float_logo_right")));
                }else {
                    mIvLogo.setImageDrawable(getResources().getDrawable(ResourcesHelper.getDrawableId(mContext, "kxyx_float_logo_right_unread")));
                }
            }
            // The runnable fires five seconds later, when the view may already have been removed.
            // The layout is therefore only updated while it is still attached.
            if (mRootLayout != null && windowManager != null
                    && mParams != null && mRootLayout.isAttachedToWindow()) {
                windowManager.updateViewLayout(mRootLayout, mParams);
            }
        }

        /**
         * One instance is reused for every release. Its event is replaced on each ACTION_UP, so a
         * hide always uses the latest release position.
         */
        public class ActionHideRunnable implements Runnable {

            /* MotionEvent需要传入，所以构造方法接收一个MotionEvent引用 */
            private MotionEvent mEvent;

            public ActionHideRunnable(MotionEvent event) {
                mEvent = event;
            }

            @Override
            public void run() {
                // The flag is read when the runnable runs, not when it is posted, so a press or
                // move within those five seconds cancels the hide.
                if (isReadyHide) {
                    actionHide(mEvent);
                }
            }
        }
    }

    private void initWindow() {
        windowManager = mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        //窗口参数对象的成员变量初始化
        mParams = new WindowManager.LayoutParams();
        mParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL send keys and touches outside the ball to the window
        // beneath. LAYOUT_NO_LIMITS allows the negative or overlarge x that puts the ball partly
        // off screen.
        mParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The full display size, used by actionMove's drag limits and by click's right alignment.
        mRectBorder = new Rect(0, 0, windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight());
        // With LEFT|CENTER_VERTICAL gravity, mParams.x is the offset from the left edge and
        // mParams.y the offset of the ball's centre from the screen's vertical centre.
        mParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // initView returns this FloatView, which becomes mRootLayout. It also assigns mLlMenu, so
        // the menu can only be hidden after this call.
        mRootLayout = initView();
        activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        mLlMenu.setVisibility(View.GONE);
        mParams.x = 0;
        mParams.y = 0;
    }

    /**
     * 展开或收起悬浮球菜单
     */
    private void click() {
        // Toggles the menu and brings the ball back to full opacity with the untucked image.
        if ("0".endsWith((String) SharedPreferencesUtil.get("IS_UNREAD","0"))) {
            mIvLogo.setImageDrawable(getResources().getDrawable(ResourcesHelper.getDrawableId(mContext, "kxyx_float_logo")));
        } else {
            mIvLogo.setImageDrawable(getResources().getDrawable(ResourcesHelper.getDrawableId(mContext, "kxyx_float_logo_unread")));
        }
        if(mRootLayout != null)  {
            mRootLayout.setAlpha(1.0f);
        }
        if (mLlMenu.getVisibility() == View.VISIBLE) {
            mLlMenu.setVisibility(View.GONE);
            isOpen = false;
            if (isRight) {
                // When the menu closes on the right side, x becomes the display width minus the
                // logo width, leaving the logo flush with the edge.
                mParams.x = mRectBorder.right - mIvLogo.getWidth();
                windowManager.updateViewLayout(mRootLayout, mParams);
            }
        } else {
            mLlMenu.setVisibility(View.VISIBLE);
            mLlMenu.startAnimation(sAnim);
            isOpen = false;
            mRootLayout.invalidate();
            // Opening waits for layout so the measured width includes the menu. On the right, x =
            // screen width - root width, so the menu grows leftwards; with a 1080 screen and a 400
            // px root, x = 680. On the left, x keeps the on-screen position. If the ball was
            // tucked left, x moves out by half the logo width.
            mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int[] location = new int[2];
                    mRootLayout.getLocationOnScreen(location);
                    int x = location[0];

                    if (isRight) {
                        mParams.x = ScreenUtil.getScreenWidth() - mRootLayout.getWidth();
                    } else {
                        mParams.x = x;
                    }

                    if (LEFT_OR_RIGHT == "left") {
                        mParams.x = x + mIvLogo.getWidth() / 2;
                    }
                    //将坐标信息添加到窗口管理者
                    windowManager.updateViewLayout(mRootLayout, mParams);
                    mRootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // After one repositioning, the listener removes itself and the ball counts as
                    // untucked again.
                    LEFT_OR_RIGHT = "center";
                }
            });
        }
    }

    public void controlFloatManually(boolean isUserTurnOnFloat){
        this.isUserTurnOnFloat = isUserTurnOnFloat;
    }
    /**
     * 隐藏悬浮窗
     */
    public void dismissFloatView() {
        // Clearing the runnable makes the next release build a new one. removeViewImmediate
        // detaches the view synchronously, and any exception, for example when the view was not
        // added, is printed.
        mIsShow = false;
        mActionHideRunnable = null;
        try{
            mWindowManager.removeViewImmediate(FloatView.this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 资源回收操作
     */
    public void onDestroy() {
        // Drops the root reference and the runnable and resets the hide flag, x and the static
        // side marker.
        mRootLayout = null;
        mActionHideRunnable = null;
        isReadyHide = false;
        mParams.x = 0;
        LEFT_OR_RIGHT = "center";
    }

    public void showFloat() {
        mIsShow = true;
        try{
            //获取上次保存的坐标
            int floatBallParamsX = (int) SharedPreferencesUtil.get("floatBallParamsX", -1);
            int floatBallParamsY = (int) SharedPreferencesUtil.get("floatBallParamsY", -1);
            if (floatBallParamsX != -1 && floatBallParamsY != -1) {
                mParams.x = floatBallParamsX;
                mParams.y = floatBallParamsY;
            } else {
                // The first show places the ball 48 dp from the right edge and 48 dp plus mDp167
                // above the bottom. This position is saved so later shows reuse it.
                mParams.x = mScreenWidth - mDp48;
                mParams.y = mScreenHeight / 2 - mDp167 - mDp48 / 2;
                SharedPreferencesUtil.save("floatBallParamsX", mParams.x);
                SharedPreferencesUtil.save("floatBallParamsY", mParams.y);
            }
            /* 显示 */
            mWindowManager.addView(FloatView.this, mParams);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void finishActivity(){
        //关闭SDK已打开的所有activity
        if (KxyxSDK.getInstance().mList!=null&&KxyxSDK.getInstance().mList.size()>0){
            for (Activity activity:KxyxSDK.getInstance().mList) {
                activity.finish();
            }
        }
    }
}
