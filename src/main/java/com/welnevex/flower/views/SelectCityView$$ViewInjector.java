/*
 * Finds SelectCityView's required text view by id and stores it; reset clears that single
 * reference.
 */
package com.welnevex.flower.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnevex.flower.activity.R;

public class SelectCityView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnevex.flower.views.SelectCityView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_city_text, "field 'cityText'");
    target.cityText = (TextView) view;
  }

  public static void reset(com.welnevex.flower.views.SelectCityView target) {
    target.cityText = null;
  }
}
