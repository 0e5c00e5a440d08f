/*
 * Binds the scene detail screen's views and click handlers. inject looks up each required view by
 * id from the source and stores five of them in the activity's fields. It wraps three click
 * targets in debouncing listeners that call the activity's methods. reset nulls the same five
 * fields.
 */
package com.welnevex.flower.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SceneDetailActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails when its id is absent, and the description names the field or
   * method that needed it, so the layout must keep every id used here.
   */
  public static void inject(ButterKnife.Finder finder, final SceneDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.payPrice_txt, "field 'price_txt'");
    target.price_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.scene_a_indices_txt, "field 'a_indices'");
    target.a_indices = (TextView) view;
    view = finder.findRequiredView(source, R.id.scene_flower_world, "field 'world'");
    target.world = (TextView) view;
    view = finder.findRequiredView(source, R.id.scene_indices_txt, "field 'indices'");
    target.indices = (TextView) view;
    view = finder.findRequiredView(source, R.id.payButton, "field 'payButton' and method 'toEditOrder'");
    target.payButton = (LinearLayout) view;
    // The debouncing listener ignores clicks that follow too closely on an earlier one, so a quick
    // double tap opens only one order screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toEditOrder();
        }
      });
    view = finder.findRequiredView(source, R.id.top_bar_left_area_layout, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    // 查看详情 opens the flower list.
    view = finder.findRequiredView(source, R.id.to_detail_list, "method 'toDetailList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toDetailList();
        }
      });
  }

  /**
   * Only the stored fields are cleared; the click listeners stay attached to their views.
   */
  public static void reset(SceneDetailActivity target) {
    target.price_txt = null;
    target.a_indices = null;
    target.world = null;
    target.indices = null;
    target.payButton = null;
  }
}
