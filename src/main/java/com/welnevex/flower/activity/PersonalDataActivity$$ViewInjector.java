package com.welnevex.flower.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PersonalDataActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PersonalDataActivity target, Object source) {
    View view;
    // The inherited webView field is bound to WebViewActivity's WebView, context_webView.
    view = finder.findRequiredView(source, R.id.context_webView, "field 'webView'");
    target.webView = (WebView) view;
    // Taps on the top bar's left area call back() through a debounced listener.
    view = finder.findRequiredView(source, R.id.top_bar_left_area_layout, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Only the WebView field is cleared. The click listener stays on its view.
   */
  public static void reset(PersonalDataActivity target) {
    target.webView = null;
  }
}
