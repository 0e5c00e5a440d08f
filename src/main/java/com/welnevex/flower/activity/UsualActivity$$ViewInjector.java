/*
 * Binds UsualActivity to its layout. The contact list goes into listView. The add-new area gets a
 * debounced click listener that calls toAddNewContact, and the top bar's left area gets one that
 * calls back. reset nulls only listView, because the two click targets are reached through their
 * listeners and not through fields.
 */
package com.welnevex.flower.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UsualActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UsualActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.usual_contact_list, "field 'listView'");
    target.listView = (ListView) view;
    // The local view is reused for each lookup; each listener captures target, not the view.
    view = finder.findRequiredView(source, R.id.usual_new_add_layout, "method 'toAddNewContact'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.toAddNewContact();
        }
      });
    view = finder.findRequiredView(source, R.id.top_bar_left_area_layout, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  public static void reset(UsualActivity target) {
    target.listView = null;
  }
}
