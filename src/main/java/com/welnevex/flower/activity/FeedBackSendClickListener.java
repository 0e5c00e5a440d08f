/*
 * Debouncing click listener that keeps a FeedBackActivity and calls its package-private back_send
 * method on each accepted click.
 */
package com.welnevex.flower.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedBackSendClickListener extends DebouncingOnClickListener {
  private final FeedBackActivity target;

  FeedBackSendClickListener(FeedBackActivity target) {
    this.target = target;
  }

  @Override public void doClick(View p0) {
    target.back_send();
  }
}
