/*
 * Debouncing click listener that holds a FeedBackActivity and calls its back method on each
 * accepted click.
 */
package com.welnevex.flower.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedBackBackClickListener extends DebouncingOnClickListener {
  private final FeedBackActivity target;

  FeedBackBackClickListener(FeedBackActivity target) {
    this.target = target;
  }

  @Override public void doClick(View p0) {
    target.back();
  }
}
