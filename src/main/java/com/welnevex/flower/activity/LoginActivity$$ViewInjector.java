/*
 * Binds LoginActivity's two input fields and five click handlers to views found under the given
 * source, for ButterKnife's inject and reset calls. inject looks up each view by id, stores the
 * two edit texts on the target, and wraps each clickable view in a debouncing listener that
 * forwards to one activity method. reset later clears only the stored fields.
 */
package com.welnevex.flower.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welnevex.flower.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnevex.flower.activity.LoginActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the field or method in that failure, so a layout lacking any of these ids stops
    // injection.
    view = finder.findRequiredView(source, R.id.login_mobile_edt, "field 'mMobileEditText'");
    target.mMobileEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.login_password_edt, "field 'mPasswordEditText'");
    target.mPasswordEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.login_forget_password_txt, "method 'toForget'");
    // The debouncing listener ignores clicks that follow too quickly, so a double tap does not run
    // the target method twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toForget();
        }
      });
    view = finder.findRequiredView(source, R.id.login_register_btn, "method 'onClickRegister'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickRegister();
        }
      });
    view = finder.findRequiredView(source, R.id.login_agree_protocol_layout, "method 'agreeProtocol'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.agreeProtocol();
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
    view = finder.findRequiredView(source, R.id.login_submit_btn, "method 'login'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.login();
        }
      });
  }
  /**
   * Only the two fields are nulled; the click listeners stay attached to their views.
   */
  public static void reset(com.welnevex.flower.activity.LoginActivity target) {
    target.mMobileEditText = null;
    target.mPasswordEditText = null;
  }
}
