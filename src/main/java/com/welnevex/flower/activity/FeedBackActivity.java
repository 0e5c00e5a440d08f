/*
 * Shows the feedback page in a WebView under a top bar with a back icon and the userBack title. A
 * WebViewClient keeps http and https pages inside the view and hands every other scheme to Android
 * as a view intent. The feedBack URL is loaded only after that client is set. The back area and
 * cancelToast both close the screen.
 */
package com.welnevex.flower.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.core.WebViewInterface;
import com.welnevex.flower.R;
import com.welnevex.flower.data.API;
import com.welnevex.flower.util.CommonToast;

@BindLayout(R.layout.activity_webview)
public class FeedBackActivity extends BaseActivity {

    @InjectView(R.id.context_webView)
    protected WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTopBar();
        mTopBar.setLeftIsVisibility(true, false, true).setCenterIsVisibility(true, true, false).setRightIsVisibility(false)
                .setCenterTxt(getString(R.string.userBack)).setLeftImage(R.drawable.back);
        WebViewInterface.InjectWebView(this, webView);
        webView.requestFocus();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // false leaves http and https loads to the WebView. true for any other scheme
                // keeps the WebView from loading it, even when no app resolved the intent.
                boolean isOpen = false;
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return isOpen;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // A scheme no app takes is dropped.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                isOpen = true;
                return isOpen;
            }

        });
        // The client is already in place, so links and redirects from the first page go through
        // it.
        webView.loadUrl(API.URL.feedBack());

    }

    @OnClick(R.id.top_bar_left_area_layout)
    public void back() {
        finish();
    }

    public void cancelToast(){
        CommonToast.show(getString(R.string.userback));
        finish();
    }

    // Click target of FeedBackSendClickListener
    void back_send() {
    }

}
