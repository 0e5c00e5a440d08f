/*
 * Binds FeedBackActivity's webView field to the context_webView view and puts a debouncing
 * listener on the top bar's left area that calls back. Both ids must be present in the source, or
 * the lookup fails.
 */
package com.welnevex.flower.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnevex.flower.R;

public class FeedBackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnevex.flower.activity.FeedBackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.context_webView, "field 'webView'");
    target.webView = (android.webkit.WebView) view;
    view = finder.findRequiredView(source, R.id.top_bar_left_area_layout, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Clears only the webView reference; the click listener is left on its view.
   */
  public static void reset(com.welnevex.flower.activity.FeedBackActivity target) {
    target.webView = null;
  }
}
