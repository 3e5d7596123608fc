/*
 * Shows a payment page in a WebView and closes itself with a result once the page reaches one of
 * two marker URLs. initView reads the page address from the UNION_PAY_URL extra, then wires a
 * WebViewClient and a WebChromeClient. Both the URL-override and the page-finished callbacks pass
 * each URL through interceptUrl, so a marker is caught whether it comes as a navigation or as a
 * finished load. The progress bar follows load progress and is hidden once progress passes 95.
 */
package com.telrevo.ui.pay;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.telrevo.presenter.BasePresenter;
import com.telrevo.ui.BaseActivity;

/**
 * 银联支付
 */
public class UnionPayActivity extends BaseActivity {
    private WebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    protected String getLayout() {
        return "kxyx_activity_union_pay";
    }

    @Override
    protected BasePresenter initPresenter() {
        // Returns null, so this screen supplies no presenter.
        return null;
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("UNION_PAY_URL");
        mWebView = (WebView) findViewById("web_union");
        mProgressBar = (ProgressBar) findViewById("progressBar");

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                interceptUrl(url);
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading a marker URL, because interceptUrl
                // has already finished the activity.
                if (interceptUrl(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Once progress passes 95 the bar is hidden, and nothing in this file makes it
                // visible again on later loads.
                if (newProgress > 95) {
                    mProgressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * url匹配成功,支付完成,关闭页面,返回1
     *
     * @param url
     * @return
     */
    private boolean interceptUrl(String url) {
        // The two branches set different result codes: 33 goes with the cancel toast and 1 goes
        // with the other marker. Each matching branch finishes the activity and returns true, and
        // any other URL returns false so loading continues.
        if (url.contains("xmrk.abc123")) {
            //用户取消支付
            Intent intent = new Intent();
            setResult(33, intent);
            this.finish();
            showToast("取消支付");
            return true;
        } else if (url.contains("xmrk.abc456")) {
            Intent intent = new Intent();
            setResult(1, intent);
            this.finish();
            return true;
        }
        return false;
    }
}
