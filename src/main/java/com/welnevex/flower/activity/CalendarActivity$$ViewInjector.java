/*
 * Connects the calendar screen's views to its fields and click handlers. inject finds each
 * required view by id in the source and casts it into the matching CalendarActivity field. Click
 * handlers are wrapped in DebouncingOnClickListener so each tap calls one activity method. reset
 * nulls the same six fields. inject needs the layout already in place, since findRequiredView
 * looks the views up.
 */
package com.welnevex.flower.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CalendarActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnevex.flower.activity.CalendarActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendar_now_week_txt, "field 'weekTxt'");
    target.weekTxt = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.calendar_select_time_txt, "field 'selectTimeTxt'");
    target.selectTimeTxt = (android.widget.TextView) view;
    // The top-bar right area is both kept in rightLayout, which the price-load failure path
    // disables, and bound to finishSelectDate.
    view = finder.findRequiredView(source, R.id.top_bar_right_area_layout, "field 'rightLayout' and method 'finishSelectDate'");
    target.rightLayout = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.finishSelectDate();
        }
      });
    view = finder.findRequiredView(source, R.id.calendar_first_list, "field 'gridView'");
    target.gridView = (android.widget.GridView) view;
    view = finder.findRequiredView(source, R.id.calendar_month_first_txt, "field 'monthTxt'");
    target.monthTxt = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.calendar_now_date_txt, "field 'dateTxt'");
    target.dateTxt = (android.widget.TextView) view;
    // The left area and the time row are only wired to clicks, so reset leaves them and their
    // listeners as they are.
    view = finder.findRequiredView(source, R.id.top_bar_left_area_layout, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.calendar_select_time_layout, "method 'selectTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.selectTime();
        }
      });
  }

  public static void reset(com.welnevex.flower.activity.CalendarActivity target) {
    target.weekTxt = null;
    target.selectTimeTxt = null;
    target.rightLayout = null;
    target.gridView = null;
    target.monthTxt = null;
    target.dateTxt = null;
  }
}
