/*
 * Binds the OrderActivity layout to its fields. It finds the tab indicator and the pager by id and
 * casts them into the target, then wires the top bar's left area to back() through a debouncing
 * click listener. reset() clears only the two view fields; the listener stays on its view.
 */
package com.welnevex.flower.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.viewpagerindicator.TabPageIndicator;

public class OrderActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mIndicator'");
    target.mIndicator = (TabPageIndicator) view;

    view = finder.findRequiredView(source, R.id.order_view_paper, "field 'viewPaper'");
    target.viewPaper = (ViewPager) view;

    view = finder.findRequiredView(source, R.id.top_bar_left_area_layout, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.back();
        }
      });
  }

  public static void reset(OrderActivity target) {
    target.mIndicator = null;
    target.viewPaper = null;
  }
}
