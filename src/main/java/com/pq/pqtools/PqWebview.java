/*
 * A WebView with JavaScript, DOM storage and file access enabled. Creating one installs it as the
 * given activity's whole content view. regFunc exposes native objects to the page, and callJs runs
 * script on the view's thread.
 */
package com.pq.pqtools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 游戏页面的WebView：创建时即成为Activity的内容，页面与原生通过注册的JS对象互通
 */
public class PqWebview extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public PqWebview(Activity activity) {
        super(activity);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to an
        // outside browser.
        setWebViewClient(new WebViewClient());
        // Replaces any layout the activity had set before.
        activity.setContentView(this);
    }

    /**
     * 把对象以 name 注册给页面
     */
    @SuppressLint("JavascriptInterface")
    public void regFunc(Object object, String name) {
        addJavascriptInterface(object, name);
    }

    /**
     * 在页面中执行JS，可从任意线程调用
     */
    public void callJs(final String js) {
        // evaluateJavascript must run on the view's UI thread; post queues it there. The null
        // callback discards the script's result.
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(js, null);
            }
        });
    }
}
