/*
 * Wires DetailSceneListActivity's click handlers to its views: inject looks up each view by id in
 * the given source and attaches a debouncing listener that calls the matching activity method. The
 * pay button runs toEditOrder and the top bar's left area runs back, and a quick double tap makes
 * one call.
 */
package com.welnevex.flower.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnevex.flower.R;

public class DetailSceneListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnevex.flower.activity.DetailSceneListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.payButton, "method 'toEditOrder'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toEditOrder();
        }
      });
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
   * Empty because only listeners are bound here and no field needs clearing.
   */
  public static void reset(com.welnevex.flower.activity.DetailSceneListActivity target) {
  }
}
