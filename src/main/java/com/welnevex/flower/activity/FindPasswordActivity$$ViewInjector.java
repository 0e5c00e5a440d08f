/*
 * Wires FindPasswordActivity's views. The get-code label is stored in getCode and also calls
 * getCode() on click, and the code, new-password and mobile fields are stored in their fields. The
 * top bar's left area calls back and the save button calls savePassword. Every lookup is required,
 * so a missing id makes inject fail. All clicks go through debouncing listeners.
 */
package com.welnevex.flower.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnevex.flower.R;

public class FindPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnevex.flower.activity.FindPasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forget_getCode_txt, "field 'getCode' and method 'getCode'");
    // The same view serves both bindings, and the field is set before the listener.
    target.getCode = (android.widget.TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getCode();
        }
      });
    view = finder.findRequiredView(source, R.id.forget_code_edit, "field 'forget_code_edit'");
    target.forget_code_edit = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.forget_newPassword_edit, "field 'newPwd_edit'");
    target.newPwd_edit = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.forget_mobile_edit, "field 'forget_mobile_edit'");
    target.forget_mobile_edit = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.top_bar_left_area_layout, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    // The save button is bound only for its click and has no field.
    view = finder.findRequiredView(source, R.id.forget_savePassword_but, "method 'savePassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.savePassword();
        }
      });
  }

  /**
   * Nulls the four view fields only; the click listeners set in inject are not removed.
   */
  public static void reset(com.welnevex.flower.activity.FindPasswordActivity target) {
    target.getCode = null;
    target.forget_code_edit = null;
    target.newPwd_edit = null;
    target.forget_mobile_edit = null;
  }
}
