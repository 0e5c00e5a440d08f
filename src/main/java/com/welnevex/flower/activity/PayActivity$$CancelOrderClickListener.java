/*
 * Click listener that forwards a debounced tap to cancelOrder on the PayActivity it was
 * constructed with.
 */
package com.welnevex.flower.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PayActivity$$CancelOrderClickListener extends DebouncingOnClickListener {
  private final PayActivity target;

  PayActivity$$CancelOrderClickListener(PayActivity target) {
    this.target = target;
  }

  @Override public void doClick(View p0) {
    target.cancelOrder();
  }
}
