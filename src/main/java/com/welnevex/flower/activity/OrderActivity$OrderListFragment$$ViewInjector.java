/*
 * Looks up the empty-state layout and the order list in the fragment's source view and stores them
 * in the fragment's fields. reset() sets both back to null so the fragment keeps no views.
 */
package com.welnevex.flower.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

public class OrderActivity$OrderListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderActivity.OrderListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_order, "field 'mNoOrders'");
    target.mNoOrders = (LinearLayout) view;

    view = finder.findRequiredView(source, R.id.order_list, "field 'mOrders'");
    target.mOrders = (ListView) view;
  }

  public static void reset(OrderActivity.OrderListFragment target) {
    target.mNoOrders = null;
    target.mOrders = null;
  }
}
