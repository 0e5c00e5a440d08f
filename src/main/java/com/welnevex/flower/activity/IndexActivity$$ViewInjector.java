/*
 * Binds IndexActivity's views and click handlers. inject looks up each view by ID in source, casts
 * it into the matching target field, and attaches debouncing click listeners that call the
 * target's handler methods. reset clears only the six view fields, and the listeners stay on their
 * views. inject has to run before the activity reads these fields or receives clicks.
 */
package com.welnevex.flower.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnevex.flower.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class IndexActivity$$ViewInjector {
  /**
   * findRequiredView throws when an ID is absent from source, and the quoted text names the field
   * or method in that error. Each cast throws ClassCastException if the layout declares a
   * different view type for that ID.
   */
  public static void inject(ButterKnife.Finder finder, final com.welnevex.flower.activity.IndexActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.index_current_city_txt, "field 'current_city'");
    target.current_city = (TextView) view;
    view = finder.findRequiredView(source, R.id.index_fail_layout, "field 'index_fail_lay'");
    target.index_fail_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.index_fail_hint_txt, "field 'fail_hint_txt'");
    target.fail_hint_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.index_fail_city_txt, "field 'fail_txt'");
    target.fail_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.index_current_city_img, "field 'city_img'");
    target.city_img = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.index_succeed_layout, "field 'index_succeed_lay'");
    target.index_succeed_lay = (LinearLayout) view;
    // target is final so the anonymous listeners can capture it. Each listener calls a no-argument
    // handler and ignores the clicked view p0.
    view = finder.findRequiredView(source, R.id.top_bar_right_area_layout, "method 'onClickMember'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickMember();
        }
      });
    view = finder.findRequiredView(source, R.id.index_remote_city_layout, "method 'onClickRemoteCity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickRemoteCity();
        }
      });
    view = finder.findRequiredView(source, R.id.index_topic_layout, "method 'onClickTopic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickTopic();
        }
      });
    view = finder.findRequiredView(source, R.id.index_current_city_layout, "method 'currentCity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.currentCity();
        }
      });
  }

  /**
   * After this, the activity's handler would dereference null fields if it ran again, because it
   * writes to these views directly.
   */
  public static void reset(com.welnevex.flower.activity.IndexActivity target) {
    target.current_city = null;
    target.index_fail_lay = null;
    target.fail_hint_txt = null;
    target.fail_txt = null;
    target.city_img = null;
    target.index_succeed_lay = null;
  }
}
