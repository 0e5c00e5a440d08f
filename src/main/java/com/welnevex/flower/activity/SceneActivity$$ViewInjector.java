/*
 * Binds SceneActivity's top-bar left area to back and its center area to toSelectCity, using
 * required lookups and debounced click listeners.
 */
package com.welnevex.flower.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SceneActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SceneActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_left_area_layout, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.top_bar_center_area_layout, "method 'toSelectCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toSelectCity();
      }
    });
  }

  /**
   * Empty because inject stores no views in the activity, only listeners.
   */
  public static void reset(SceneActivity target) {
  }
}
