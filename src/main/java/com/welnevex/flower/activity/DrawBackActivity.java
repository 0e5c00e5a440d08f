/*
 * Shows the drawback page for one order in a WebView. onCreate reads the order id from the intent
 * and, only when the id is positive, installs a link router and loads the page built from that id.
 * http and https links stay in the WebView, and any other scheme goes to Android as a view intent.
 * reloadOrder fetches the order again and posts an update event. cancelToast shows a cancel
 * message and closes the screen.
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
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.Order;
import com.welnevex.flower.util.CommonToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 退单
 */

@BindLayout(R.layout.activity_webview)
public class DrawBackActivity extends BaseActivity {

    @InjectView(R.id.context_webView)
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTopBar();
        mTopBar.setLeftIsVisibility(true, false, true).setCenterIsVisibility(true, true, false).setRightIsVisibility(false)
                .setCenterTxt(getString(R.string.drawback)).setLeftImage(R.drawable.back);
        WebViewInterface.InjectWebView(this, webView);
        webView.requestFocus();
        int id = getOrderId();
        // A missing order_id extra gives 0. The page is then never loaded and no WebViewClient is
        // set.
        if(id>0){
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView load http and https itself. Returning true
                    // for every other scheme stops the WebView from trying to load it, whether or
                    // not an app opened it.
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
            webView.loadUrl(API.URL.drawBack(id));
        }

    }

    public void reloadOrder(){
        // Fetches the order by the intent's id. On success the order is wrapped in an
        // OrderUpdateEvent, and update() is called on it before it goes to Data.PostEvent. On
        // failure the Retrofit error message is toasted.
        API.Config.GetService().orderDetail(getOrderId(), new Callback<Order>() {
            @Override
            public void success(Order order, Response response) {
                Data.OrderUpdateEvent orderUpdateEvent = new Data.OrderUpdateEvent(order);
                orderUpdateEvent.update();
                Data.PostEvent(orderUpdateEvent);
            }

            @Override
            public void failure(RetrofitError error) {
                CommonToast.show(error.getMessage());
            }
        });
    }

    @OnClick(R.id.top_bar_left_area_layout)
    public void back() {
        finish();
    }

    private int getOrderId(){
        return getIntent().getIntExtra("order_id", 0);
    }

    public void cancelToast(){
        CommonToast.show(getString(R.string.backCannel));
        finish();
    }
}
