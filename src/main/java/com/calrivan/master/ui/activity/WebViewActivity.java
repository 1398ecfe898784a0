/*
 * Opens a full-screen WebView with scripting on, titled and pointed by intent extras, and exposes
 * a MsPlugin instance bound to this activity to the page.
 */
package com.calrivan.master.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calrivan.master.js.MsPlugin;
import com.calrivan.master.ui.activity.base.BaseActivity;

/**
 * Shows the page of the "url" extra under the "title" extra; its script reaches MsPlugin as
 * window.MsPlugin.
 */
public class WebViewActivity extends BaseActivity {

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Registered before loadUrl, so the first page load already sees it.
        webView.addJavascriptInterface(new MsPlugin(this), "MsPlugin");
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
