/*
 * Wires MyOrderView's order-row views and tap handlers from a source root. inject finds eight
 * required views by id into fields and attaches debounced click listeners. These call comment,
 * onOrderDetail and onDeleted on the target; the comment view is both a field and a click target,
 * while the row layout and delete views only get listeners. reset nulls the eight fields but
 * leaves the listeners on the views.
 */
package com.welnevex.flower.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnevex.flower.activity.R;

public class MyOrderView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnevex.flower.views.MyOrderView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment, "field 'mComment' and method 'comment'");
    target.mComment = (TextView) view;
    // DebouncingOnClickListener swallows rapid repeat clicks, so a double tap starts the appraisal
    // screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.comment();
        }
      });
    // Same lookup and cast as the other fields, written as one statement.
    target.mMerchantName = (TextView) finder.findRequiredView(source, R.id.merchant_name, "field 'mMerchantName'");
    view = finder.findRequiredView(source, R.id.status, "field 'mStatus'");
    target.mStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_time_txt, "field 'orderTime'");
    target.orderTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.flowerImg, "field 'flowerImg'");
    target.flowerImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.flower_name, "field 'mFlowerName'");
    target.mFlowerName = (TextView) view;
    view = finder.findRequiredView(source, R.id.appraiseLayout, "field 'appraise_layout'");
    target.appraise_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.list_item_order_layout, "method 'onOrderDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onOrderDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.delete, "method 'onDeleted'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Only this handler passes the clicked view on; the other two call methods without
          // arguments.
          target.onDeleted(p0);
        }
      });
  }

  public static void reset(com.welnevex.flower.views.MyOrderView target) {
    target.mPrice = null;
    target.mComment = null;
    target.mMerchantName = null;
    target.mStatus = null;
    target.orderTime = null;
    target.flowerImg = null;
    target.mFlowerName = null;
    target.appraise_layout = null;
  }
}
