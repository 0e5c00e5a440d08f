/*
 * Binds AddNewContactActivity's views and click handlers from a layout source, and clears them
 * again. inject looks up each view by id through the finder and casts it into the matching
 * activity field. It wraps the button, address icon, contact icon, back area and city row in
 * debouncing click listeners that call the activity's methods. reset nulls the five view fields so
 * the activity stops holding them.
 */
package com.welnevex.flower.activity;

import android.view.View;

import butterknife.ButterKnife;

public class AddNewContactActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddNewContactActivity target, Object source) {
    View view;
    // findRequiredView fails with this description in its message when the id is absent, so every
    // id listed here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.add_contact_button, "field 'mAddButton' and method 'addContactTo'");
    target.mAddButton = (android.widget.Button) view;
    // The listener goes on the same view just stored in mAddButton; the debouncing listener drops
    // clicks that arrive in quick succession, so rapid double taps do not start two saves.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addContactTo();
        }
      });
    target.add_Name = (android.widget.EditText) finder.findRequiredView(source, R.id.add_contact_name_edt, "field 'add_Name'");
    view = finder.findRequiredView(source, R.id.add_contact_address_edt, "field 'add_address'");
    target.add_address = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.add_contact_mobile_edt, "field 'add_mobile'");
    target.add_mobile = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.add_contact_city_edt, "field 'add_city'");
    target.add_city = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.add_contact_address_img, "method 'addAddStr'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addAddStr();
        }
      });
    view = finder.findRequiredView(source, R.id.add_contact_img, "method 'usualContact'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.usualContact();
        }
      });
    view = finder.findRequiredView(source, R.id.top_bar_left_area_layout, "method 'back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.select_city_layout, "method 'selectCity'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectCity();
        }
      });
  }

  /**
   * Only the five fields are cleared; the click listeners stay attached to their views.
   */
  public static void reset(AddNewContactActivity target) {
    target.mAddButton = null;
    target.add_Name = null;
    target.add_address = null;
    target.add_mobile = null;
    target.add_city = null;
  }
}
