/*
 * Binds AppraiseActivity's rating bars, image, labels, feedback box and send button from a layout
 * source, and clears them again. inject finds each id through the finder and casts it into the
 * matching field. It attaches debouncing click listeners that call userBack_send for the send
 * button and back for the top-bar left area. reset nulls the nine view fields.
 */
package com.welnevex.flower.activity;

import android.view.View;

import butterknife.ButterKnife;

public class AppraiseActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout lacking any of these ids fails at injection rather than
   * on first use.
   */
  public static void inject(ButterKnife.Finder finder, final AppraiseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appraise_name, "field 'appraise_name'");
    target.appraise_name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.appraise_tag, "field 'appraise_tag'");
    target.appraise_tag = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.appraise_same_rating_bar, "field 'same_bar'");
    target.same_bar = (android.widget.RatingBar) view;
    view = finder.findRequiredView(source, R.id.appraise_img, "field 'appraise_img'");
    target.appraise_img = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.appraise_time_rating_bar, "field 'time_bar'");
    target.time_bar = (android.widget.RatingBar) view;
    view = finder.findRequiredView(source, R.id.appraise_attitude_rating_bar, "field 'attitude_bar'");
    target.attitude_bar = (android.widget.RatingBar) view;
    view = finder.findRequiredView(source, R.id.usual_back_edt, "field 'back_edt'");
    target.back_edt = (android.widget.EditText) view;
    // This one view is both stored as send_but and given the send listener, so hiding it later
    // also removes the only way to submit.
    view = finder.findRequiredView(source, R.id.userBack_send_but, "field 'send_but' and method 'userBack_send'");
    target.send_but = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.userBack_send();
        }
      });
    view = finder.findRequiredView(source, R.id.appraise_overall_rating_bar, "field 'total_bar'");
    target.total_bar = (android.widget.RatingBar) view;
    view = finder.findRequiredView(source, R.id.top_bar_left_area_layout, "method 'back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Listeners are not removed, and the top-bar area has no field, so it is not touched here.
   */
  public static void reset(AppraiseActivity target) {
    target.appraise_name = null;
    target.appraise_tag = null;
    target.same_bar = null;
    target.appraise_img = null;
    target.time_bar = null;
    target.attitude_bar = null;
    target.back_edt = null;
    target.send_but = null;
    target.total_bar = null;
  }
}
