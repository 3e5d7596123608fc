/*
 * Shows the user's gift bags in a pull-to-refresh list and lets a row's claim button fetch a gift
 * code, which is then copied to the clipboard. The adapter and the presenter share one list: the
 * presenter fills it, and refresh() only tells the adapter to redraw. A claim click stores the row
 * index in pos before it calls the presenter, and copySuccess() later reads the card number at
 * that same index. The dialog fields are rebuilt on each showDialog() call, and mDialog is cleared
 * when either dialog button is pressed.
 */
package com.telrevo.ui.gift;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrevo.adapter.MyGiftBagAdapter;
import com.telrevo.bean.GiftBagBean;
import com.telrevo.presenter.MyGiftBagPresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.ResourcesHelper;
import com.telrevo.utils.ToastUtil;
import com.telrevo.view.IMyGiftBagView;
import com.telrevo.widget.MySwipeRefreshWidget;

public class MyGiftBagActivity extends BaseActivity<MyGiftBagPresenter> implements IMyGiftBagView, View.OnClickListener {
    private ImageButton mIBclose;

    private MySwipeRefreshWidget mSwipWidget;
    private ListView mListView;
    private MyGiftBagAdapter mAdapter;
    private ImageView mIVempty;
    private ProgressBar mProgressBar;
    private TextView mTVload;
    /**
     * Page number sent to the presenter as a string; it starts at 1 and is set back to 1 on a
     * swipe refresh.
     */
    private int page = 1;
    private View footView;
    private int count;

    private int mDialogViewId = 0;
    private View mDialogView;
    private AlertDialog mDialog;
    private TextView mTVtip;
    private Button mBtnSure;
    private ImageView mBtnClose;
    /**
     * Row index of the last claim click; it is set before the presenter call so that copySuccess()
     * can find the matching card number.
     */
    private int pos;

    @Override
    protected void initView() {
        mIBclose = (ImageButton) findViewById("btn_title_left");
        mSwipWidget = (MySwipeRefreshWidget) findViewById("activity_my_gift_bag_msf");
        mListView = (ListView) findViewById("activity_my_gift_bag_lv");
        mIVempty = (ImageView) findViewById("activity_my_gift_bag_iv_empty");
        // The footer view belongs to the swipe widget, so its progress bar and text are looked up
        // inside it by resource name through ResourcesHelper.
        footView = mSwipWidget.getFootView();
        mProgressBar = (ProgressBar) footView.findViewById(ResourcesHelper.getId(this, "pull_to_refresh_load_progress"));
        mTVload = (TextView) footView.findViewById(ResourcesHelper.getId(this, "pull_to_refresh_loadmore_text"));
        mIBclose.setOnClickListener(this);
        initAdapter();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the stored fields; mBtnSure and mBtnClose stay
        // null until showDialog() has run, so those branches can only match after a dialog has
        // been built.
        if (view == mIBclose) {
            back();
        }

        if (view == mBtnSure) {
            // The null check covers a second press after the field was cleared, and setting
            // mDialog to null lets the next showDialog() start over.
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog.cancel();
                mDialog = null;
            }
        }

        if (view == mBtnClose) {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog.cancel();
                mDialog = null;
            }
        }
    }

    private void initAdapter() {
        // The adapter is given the presenter's own list, so rows the presenter adds appear once
        // refresh() calls notifyDataSetChanged().
        mAdapter = new MyGiftBagAdapter(this, mPresenter.getAdapterData());
        mListView.setAdapter(mAdapter);
        mAdapter.setmOnRechargeClick(new MyGiftBagAdapter.OnRechargeClick() {

            @Override
            public void click(int position) {
                String card_id = mAdapter.getmData().get(position).getCard_id();
                // An empty card id leaves pos unchanged and only shows a toast saying it is not
                // yet time to claim; the presenter is not called.
                if (!TextUtils.isEmpty(card_id)) {
                    pos = position;
                    mPresenter.getGiftBag(card_id, position);
                } else {
                    ToastUtil.show("未到领取时间");
                }
            }
        });

        mSwipWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once, and the reload asks for page 1 with the "swip"
                // tag through the two-argument initData.
                mSwipWidget.setRefreshing(false);
                page = 1;
                mPresenter.initData(String.valueOf(page), "swip");
            }
        });
        // The first load starts only after the click and refresh listeners are in place.
        initData();
    }

    private void initData() {
        mPresenter.initData(String.valueOf(page));
    }

    private void jumpView() {
        back();
    }

    /**
     * Used by the title button and the system back key: it finishes the screen, then plays the
     * back transition.
     */
    private void back() {
        finish();
        transitionBack();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected MyGiftBagPresenter initPresenter() {
        return new MyGiftBagPresenter(this);
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_my_gift_bag";
    }

    @Override
    public void getCount(GiftBagBean bean) {
        // The bean is not read here; the call only stops the footer's loading state.
        mProgressBar.setVisibility(View.INVISIBLE);
        mSwipWidget.setLoading(false);
    }

    @Override
    public void empty() {
        mProgressBar.setVisibility(View.INVISIBLE);
        mTVload.setText("已加载");
        // setEmptyView makes the ListView show the empty image whenever the adapter has no rows.
        mListView.setEmptyView(mIVempty);
    }

    @Override
    public void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void copySuccess() {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        // The card number comes from the row at pos, so the list must still hold that index when
        // the presenter reports success.
        cmb.setPrimaryClip(ClipData.newPlainText(null, mAdapter.getmData().get(pos).getCard_no()));
        showDialog();
    }

    private void showDialog() {
        mDialogViewId = ResourcesHelper.getLayoutId(this, "kxyx_dialog_notice_common");
        mDialogView = View.inflate(this, mDialogViewId, null);
        // The custom layout is installed after the dialog is shown, and it replaces the default
        // AlertDialog content.
        mDialog = new AlertDialog.Builder(this).show();
        mDialog.show();
        // A touch outside the dialog does not close it, but the back key does.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);

        // The window wraps the inflated layout and is centred on screen, with a transparent
        // background so that only the layout's own shape shows.
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setContentView(mDialogView);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        mBtnSure = (Button) mDialogView.findViewById(ResourcesHelper.getId(this, "dialog_btn_ok"));
        mBtnClose = (ImageView) mDialogView.findViewById(ResourcesHelper.getId(this, "dialog_close"));
        // The message view can be found through the dialog because setContentView has already put
        // mDialogView into its window.
        mTVtip = (TextView) mDialog.findViewById(ResourcesHelper.getId(this, "dialog_tv_message"));
        mTVtip.setText("复制成功，请到游戏中领取");

        // The activity itself handles both dialog buttons in onClick, by matching the views by
        // identity.
        mBtnSure.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
    }

}
