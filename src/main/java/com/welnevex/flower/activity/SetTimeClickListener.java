/*
 * Debounced click listener that forwards each click to the given InformationActivity's toSetTime,
 * ignoring the clicked view.
 */
package com.welnevex.flower.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetTimeClickListener extends DebouncingOnClickListener {
  private final InformationActivity target;

  SetTimeClickListener(InformationActivity target) {
    this.target = target;
  }

  @Override public void doClick(View p0) {
    target.toSetTime();
  }
}
