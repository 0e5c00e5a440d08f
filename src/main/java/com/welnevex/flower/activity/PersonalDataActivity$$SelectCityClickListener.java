/*
 * Click listener that forwards a debounced tap to selectCity, which opens the city picker and
 * waits for its result.
 */
package com.welnevex.flower.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalDataActivity$$SelectCityClickListener extends DebouncingOnClickListener {
  private final PersonalDataActivity target;

  PersonalDataActivity$$SelectCityClickListener(PersonalDataActivity target) {
    this.target = target;
  }

  @Override public void doClick(View p0) {
    target.selectCity();
  }
}
