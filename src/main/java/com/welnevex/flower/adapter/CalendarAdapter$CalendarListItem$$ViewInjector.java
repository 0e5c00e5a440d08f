/*
 * Binds a calendar cell's views. The cell layout is stored in layout and also gets a click
 * listener that calls onChooseClicked. The price and day texts go into priceTxt and dayTxt. reset
 * nulls all three fields, so the item holds no view references afterwards.
 */
package com.welnevex.flower.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnevex.flower.activity.R;

public class CalendarAdapter$CalendarListItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CalendarAdapter.CalendarListItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_item_calendar_layout, "field 'layout' and method 'onChooseClicked'");
    target.layout = (LinearLayout) view;
    // A debounced listener drops clicks that arrive in quick succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onChooseClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.list_item_calendar_price_txt, "field 'priceTxt'");
    target.priceTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_item_calendar_day_txt, "field 'dayTxt'");
    target.dayTxt = (TextView) view;
  }

  public static void reset(CalendarAdapter.CalendarListItem target) {
    target.layout = null;
    target.priceTxt = null;
    target.dayTxt = null;
  }
}
