/*
 * Wires a UsualListView to its row views. The mobile, name, address and area TextViews go into the
 * matching fields. The edit_contact and delete_contact views get click listeners that call
 * onEidtClicked and onDeleteClicked. reset nulls only the four TextView fields and leaves both
 * click listeners in place.
 */
package com.welnevex.flower.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnevex.flower.activity.R;

public class UsualListView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UsualListView target, Object source) {
    View view;
    // Each lookup passes a description naming the field or method, so a missing required id can be
    // reported against the member that needed it.
    view = finder.findRequiredView(source, R.id.mobile, "field 'mMobile'");
    target.mMobile = (TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = (TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.area, "field 'mArea'");
    target.mArea = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_contact, "method 'onEidtClicked'");
    // A DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onEidtClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.delete_contact, "method 'onDeleteClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onDeleteClicked(p0);
        }
      });
  }

  public static void reset(UsualListView target) {
    target.mMobile = null;
    target.mName = null;
    target.mAddress = null;
    target.mArea = null;
  }
}
