/*
 * Activity that shows one WebView under the TopBar with only a back image on the left. It wires up
 * the bridge, so page scripts can call its public no-argument methods such as back. Callers load
 * content with loadUrl once the activity is created.
 */
package com.welnevex.core;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A screen of one web page under the top bar; the page reaches the screen through WebViewInterface.
 */
@BindLayout(R.layout.activity_webview)
public class WebViewActivity extends BaseActivity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = (WebView) findViewById(R.id.context_webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // URLs to another app.
        webView.setWebViewClient(new WebViewClient());
        // Runs after super.onCreate has set activity_webview, which holds the bar's views.
        setupTopBar();
        mTopBar.setLeftIsVisibility(true, false, true).setRightIsVisibility(false);
        findViewById(R.id.top_bar_left_area_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        WebViewInterface.InjectWebView(this, webView);
    }

    /**
     * Public and without arguments, so a page can close the screen with app.call('back').
     */
    public void back() {
        finish();
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void setLeftImage(int resId) {
        mTopBar.setLeftImage(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Mirrors the window title in the top bar; setupTopBar must already have run.
        mTopBar.setCenterTxt(title.toString());
    }
}
