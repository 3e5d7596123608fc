/*
 * Displays a list of notices passed in the "notice_list" extra and shows the HTML body of the
 * selected one in a WebView. Each selection, including the first item on start, posts that
 * notice's id to the news-detail endpoint. On success it marks the item in the adapter and loads
 * the returned content. The screen uses no presenter and closes through the close icon or back.
 */
package com.telrevo.ui.notice;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.telrevo.adapter.NoticeAdapter;
import com.telrevo.bean.NoticeBean;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.presenter.BasePresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.widget.HorizontalListView;
import com.telrevo.widget.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NoticeActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    private List<NoticeBean> mList;
    private NoticeAdapter mAdapter;
    private ImageView mIvClose;
    private WebView mWebView;

    
    /**
     * Uses its own LoadingDialog rather than the inherited mLoadingDialog, so each request shows
     * and cancels a separate dialog.
     */
    private void getNewDetail(final int position) {
        final LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(this);
        Map<String, String> params = new HashMap<>();
        params.put("id", mList.get(position).getId());
        MyHttpUtils.post(HttpConstants.URL_SDK_NEWS_DETAIL, params, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                mAdapter.setClick(position);
                loadingDialog.cancel();
                // Reads data.content and loads it as UTF-8 HTML with no base URL.
                String content = object.optJSONObject("data").optString("content");
                mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            }

            @Override
            public void onFail(String error) {
                loadingDialog.cancel();
            }
        });
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected BasePresenter initPresenter() {
        // With a null presenter, BaseActivity's null check calls this again on every resume, and
        // it keeps returning null.
        return null;
    }

    @Override
    protected String getLayout() {
        return "kxyx_a";
    }

    @Override
    protected void initView() {
        mList = (List<NoticeBean>) getIntent().getSerializableExtra("notice_list");
        mIvClose = (ImageView) findViewById("iv_close");
        mWebView = (WebView) findViewById("web_view");
        int orientation = getResources().getConfiguration().orientation;
        // Both branches look up the same lv_notice id but cast it to different classes: a
        // HorizontalListView in portrait and a ListView in landscape. The layout must therefore
        // supply the matching widget for each orientation.
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            HorizontalListView lvNotice = (HorizontalListView) findViewById("lv_notice");
            mAdapter = new NoticeAdapter(this, mList);
            lvNotice.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            lvNotice.setOnItemClickListener(this);
            // The close icon goes through BaseActivity.onClick, so its fast-click filter applies
            // before itemClick.
            mIvClose.setOnClickListener(this);
            getNewDetail(0);
        } else if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            ListView lvNotice = (ListView) findViewById("lv_notice");
            mAdapter = new NoticeAdapter(this, mList);
            lvNotice.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            lvNotice.setOnItemClickListener(this);
            mIvClose.setOnClickListener(this);
            getNewDetail(0);
        }

    }

    @Override
    public void itemClick(View view) {
        if (view == mIvClose){
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        getNewDetail(position);
    }
}
