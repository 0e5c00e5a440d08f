/*
 * Click listener that forwards a debounced tap to changedPwd on the PersonalDataActivity it was
 * constructed with.
 */
package com.welnevex.flower.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalDataActivity$$ChangedPwdClickListener extends DebouncingOnClickListener {
  private final PersonalDataActivity target;

  PersonalDataActivity$$ChangedPwdClickListener(PersonalDataActivity target) {
    this.target = target;
  }

  @Override public void doClick(View p0) {
    target.changedPwd();
  }
}
