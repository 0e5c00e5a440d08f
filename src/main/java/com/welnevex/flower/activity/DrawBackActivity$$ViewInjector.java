/*
 * Binds DrawBackActivity's webView field to the context_webView view. It also makes the top bar's
 * left area call back through a debouncing listener, and findRequiredView fails if either id is
 * missing from the source.
 */
package com.welnevex.flower.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnevex.flower.R;

public class DrawBackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnevex.flower.activity.DrawBackActivity target, Object source) {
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
   * Clears only the webView reference; the click listener stays on the left area.
   */
  public static void reset(com.welnevex.flower.activity.DrawBackActivity target) {
    target.webView = null;
  }
}
