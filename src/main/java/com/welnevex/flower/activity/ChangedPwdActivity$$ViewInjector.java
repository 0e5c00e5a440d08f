/*
 * Connects the password screen's three inputs and two click targets. inject looks each view up by
 * id, casts the inputs into the ChangedPwdActivity fields, and attaches debouncing listeners that
 * call back and changePwd. reset clears only the three field references, leaving the listeners
 * attached.
 */
package com.welnevex.flower.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChangedPwdActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnevex.flower.activity.ChangedPwdActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.change_again_pwd_edt, "field 'againPwd'");
    target.againPwd = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.change_new_pwd_edt, "field 'newPwd'");
    target.newPwd = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.change_old_pwd_edt, "field 'oldPwd'");
    target.oldPwd = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.top_bar_left_area_layout, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.back();
        }
      });
    // A tap on the change button runs the whole check chain in changePwd; the debouncing listener
    // ignores a second tap that arrives right after the first.
    view = finder.findRequiredView(source, R.id.chang_pwd_but, "method 'changePwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.changePwd();
        }
      });
  }

  public static void reset(com.welnevex.flower.activity.ChangedPwdActivity target) {
    target.againPwd = null;
    target.newPwd = null;
    target.oldPwd = null;
  }
}
