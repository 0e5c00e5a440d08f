/*
 * Binds TopicActivity's views: the topic list goes into the listView field, and the top bar's left
 * area gets a debounced click listener that calls back(). reset clears listView again.
 */
package com.welnevex.flower.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TopicActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TopicActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, so the layout must contain
    // both views.
    view = finder.findRequiredView(source, R.id.topic_list, "field 'listView'");
    target.listView = (ListView) view;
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

  public static void reset(TopicActivity target) {
    target.listView = null;
  }
}
