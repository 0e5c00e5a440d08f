/*
 * Binds the address search screen's views and clicks. inject stores six required views in the
 * activity's fields by id and attaches debouncing click listeners that call current_addStr, back
 * and complete. reset nulls the six fields and leaves the listeners on their views.
 */
package com.welnevex.flower.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;

public class SearchAddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchAddressActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_listView, "field 'search_listView'");
    target.search_listView = (ListView) view;
    // The current-address text is both a stored field and a click target; tapping it calls
    // current_addStr, which copies this text into the search box.
    view = finder.findRequiredView(source, R.id.current_addStr_txt, "field 'currentAddress' and method 'current_addStr'");
    target.currentAddress = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.current_addStr();
        }
      });
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = (MapView) view;
    view = finder.findRequiredView(source, R.id.current_address_mark_txt, "field 'current_address_mark'");
    target.current_address_mark = (TextView) view;
    // Stored as a TextView; the activity only reads and sets its text, which supplies the city for
    // every suggestion and geocode request.
    view = finder.findRequiredView(source, R.id.search_currentCity_edt, "field 'currentCity'");
    target.currentCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_address_edt, "field 'search_edt'");
    target.search_edt = (EditText) view;
    // The top bar's left and right texts act as the cancel and confirm buttons by way of back and
    // complete.
    view = finder.findRequiredView(source, R.id.top_bar_left_area_txt, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    // complete either returns the search box text as the result or rejects an empty box, so this
    // is the screen's only way to hand back an address.
    view = finder.findRequiredView(source, R.id.top_bar_right_area_txt, "method 'complete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.complete();
        }
      });
  }

  public static void reset(SearchAddressActivity target) {
    target.search_listView = null;
    target.currentAddress = null;
    target.mapView = null;
    target.current_address_mark = null;
    target.currentCity = null;
    target.search_edt = null;
  }
}
