/*
 * Binds a history contact row. The single text view is stored in historyContact and also gets a
 * debounced click listener that calls onSelected, so the whole text is the tap target. reset nulls
 * the field.
 */
package com.welnevex.flower.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnevex.flower.activity.R;

public class HistoryContactAdapter$HistoryContactViewItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HistoryContactAdapter.HistoryContactViewItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.history_contact_txt, "field 'historyContact' and method 'onSelected'");
    target.historyContact = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onSelected();
        }
      });
  }

  public static void reset(HistoryContactAdapter.HistoryContactViewItem target) {
    target.historyContact = null;
  }
}
