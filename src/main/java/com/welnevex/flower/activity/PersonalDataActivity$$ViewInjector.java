package com.welnevex.flower.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PersonalDataActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PersonalDataActivity target, Object source) {
    View view;
    // The inherited webView field is bound to the view with id usual_contact_list, which must be a
    // WebView.
    view = finder.findRequiredView(source, R.id.usual_contact_list, "field 'webView'");
    target.webView = (WebView) view;
    // Taps on show_indicate call back() through a debounced listener.
    view = finder.findRequiredView(source, R.id.show_indicate, "method 'back'");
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
