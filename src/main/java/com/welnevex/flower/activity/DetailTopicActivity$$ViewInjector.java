/*
 * Connects three DetailTopicActivity handlers to views by id: the top bar's right area calls
 * onShareTopic, its left area calls back, and detail_topic_but calls campaign. Each view must be
 * present in the source, or the lookup fails. Each one gets a debouncing listener, so a rapid
 * double tap makes one call.
 */
package com.welnevex.flower.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnevex.flower.R;

public class DetailTopicActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnevex.flower.activity.DetailTopicActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_right_area_layout, "method 'onShareTopic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onShareTopic();
        }
      });
    view = finder.findRequiredView(source, R.id.top_bar_left_area_layout, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.detail_topic_but, "method 'campaign'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.campaign();
        }
      });
  }

  /**
   * Empty because every binding here is a click listener and no field has to be cleared.
   */
  public static void reset(com.welnevex.flower.activity.DetailTopicActivity target) {
  }
}
