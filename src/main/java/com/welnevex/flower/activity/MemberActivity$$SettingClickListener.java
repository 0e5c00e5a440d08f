/*
 * Holds the MemberActivity given at construction; doClick ignores the clicked view and calls that
 * activity's onClickSetting.
 */
package com.welnevex.flower.activity;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A standalone listener that forwards a click to onClickSetting. The debouncing base class drops
 * rapid repeat taps.
 */
class MemberActivity$$SettingClickListener extends DebouncingOnClickListener {
  private final com.welnevex.flower.activity.MemberActivity target;
  MemberActivity$$SettingClickListener(com.welnevex.flower.activity.MemberActivity target) {
    this.target = target;
  }
  @Override public void doClick(
    android.view.View p0
  ) {
    target.onClickSetting();
  }
}
