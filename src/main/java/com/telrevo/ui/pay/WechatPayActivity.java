/*
 * Opens a payment URL from the WECHAT_PAY_URL extra in a WebView and also hands the WebView's
 * current URL to the system with an ACTION_VIEW intent. onPause sets the isFinish flag, and once
 * it is set the next URL override finishes the activity. A URL containing the marker string
 * finishes the activity with result 0 and is blocked from loading.
 */
package com.telrevo.ui.pay;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telrevo.presenter.BasePresenter;
import com.telrevo.ui.BaseActivity;

/**
 * 微信支付
 */
public class WechatPayActivity extends BaseActivity {
    private boolean isFinish = false;

    @Override
    protected String getLayout() {
        return "kxyx_activity_wechat_pay";
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("WECHAT_PAY_URL");
        WebView webView = (WebView) findViewById("wv_wechat_pay");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDomStorageEnabled(true);
        webView.loadUrl(url);
        startActivity(new Intent().setAction("android.intent.action.VIEW").setData(Uri.parse(webView.getUrl())));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // After a pause, any later navigation finishes the activity, and the code still
                // goes on to the marker test below.
                if (isFinish) {
                    finish();
                }
                if (url.contains("xmrk.abc456")) {
                    Intent intent = new Intent();
                    setResult(0, intent);
                    finish();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set on every pause and never reset, so after the first pause every URL override finishes
        // the activity.
        isFinish = true;
    }
}
