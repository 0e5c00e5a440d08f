/*
 * Binds ProtocolActivity's WebView field to protocol_webView and makes the top bar's left area
 * call back through a debounced listener; reset clears only the WebView field.
 */
package com.welnevex.flower.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ProtocolActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProtocolActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.protocol_webView, "field 'protocol_wv'");
    target.protocol_wv = (WebView) view;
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
   * The back listener stays attached to its view after reset.
   */
  public static void reset(ProtocolActivity target) {
    target.protocol_wv = null;
  }
}
