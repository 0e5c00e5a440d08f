/*
 * Exposes an object to a WebView's JavaScript as window.app; its call method looks up a public
 * no-argument method of the activity by name, through reflection. InjectWebView also copies
 * cookies from the process cookie handler that App installs into the WebView's cookie manager, so
 * pages load with the same session as the app's own requests.
 */
package com.welnevex.core;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.net.CookieHandler;
import java.net.HttpCookie;
import java.net.URI;

/**
 * The bridge between a page and its screen: the page calls app.call('name') and the activity's
 * public method of that name, without arguments, runs on the UI thread.
 */
public class WebViewInterface {

    protected final Activity activity;

    public WebViewInterface(Activity activity) {
        this.activity = activity;
    }

    /**
     * The annotation makes the method visible to JavaScript on newer Android versions. Calls
     * arrive on a WebView background thread, hence the hop to the UI thread.
     */
    @JavascriptInterface
    public void call(final String method) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getMethod finds only public methods, inherited ones included. An unknown
                    // name, a method that needs arguments or one that throws all become a
                    // RuntimeException on the UI thread.
                    activity.getClass().getMethod(method).invoke(activity);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Turns on JavaScript, adds the bridge as window.app and hands the WebView the session cookies.
     */
    public static void InjectWebView(Activity activity, WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebViewInterface(activity), "app");
        CookieManager cookies = CookieManager.getInstance();
        cookies.setAcceptCookie(true);
        // Cookies are copied only when the default handler is a java.net.CookieManager, as
        // App.onCreate installs; otherwise none are.
        if (CookieHandler.getDefault() instanceof java.net.CookieManager) {
            java.net.CookieStore store = ((java.net.CookieManager) CookieHandler.getDefault()).getCookieStore();
            for (URI uri : store.getURIs()) {
                for (HttpCookie cookie : store.get(uri)) {
                    // Only name and value are passed, under the URI the cookie was stored with;
                    // path, domain and the other attributes are not passed.
                    cookies.setCookie(uri.toString(), cookie.getName() + "=" + cookie.getValue());
                }
            }
        }
    }
}
