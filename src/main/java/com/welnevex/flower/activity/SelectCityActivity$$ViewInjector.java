/*
 * Wires the city picker's views to SelectCityActivity: inject looks up each view by id through the
 * finder, casts it into the activity's field, and routes clicks on the current-city label and the
 * top-bar back area to currentCity() and back(). reset clears only the view fields it filled.
 */
package com.welnevex.flower.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SelectCityActivity$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from the inflated layout, and the quoted text
   * names the field or method in that error. It must run after the layout is set, or every lookup
   * fails.
   */
  public static void inject(ButterKnife.Finder finder, final com.welnevex.flower.activity.SelectCityActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_current_txt, "field 'current_city' and method 'currentCity'");
    target.current_city = (TextView) view;
    // DebouncingOnClickListener drops a second click that comes right after the first, so one tap
    // finishes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.currentCity();
      }
    });
    target.search_edit = (EditText) finder.findRequiredView(source, R.id.city_filter_edit, "field 'search_edit'");
    view = finder.findRequiredView(source, R.id.city_sort_list, "field 'cityList'");
    target.cityList = (ListView) view;
    
    view = finder.findRequiredView(source, R.id.top_bar_left_area_layout, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.back();
      }
    });
  }

  /**
   * Clears only the three view fields; the click listeners stay on the views themselves.
   */
  public static void reset(com.welnevex.flower.activity.SelectCityActivity target) {
    target.current_city = null;
    target.search_edit = null;
    target.cityList = null;
  }
}
