/*
 * Binds a city list header: inject stores the sort header text view in mHeader, and reset sets it
 * back to null.
 */
package com.welnevex.flower.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnevex.flower.activity.R;

public class CityListHeader$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CityListHeader target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_item_city_sort_header_txt, "field 'mHeader'");
    target.mHeader = (TextView) view;
  }

  public static void reset(CityListHeader target) {
    target.mHeader = null;
  }
}
