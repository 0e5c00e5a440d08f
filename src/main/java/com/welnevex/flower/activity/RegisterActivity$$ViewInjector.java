/*
 * Wires RegisterActivity to its layout. inject looks up five views in source through the Butter
 * Knife finder, stores them in the activity's fields, and attaches click listeners that call five
 * of the activity's handlers. reset later drops the stored views. Each lookup is required, so a
 * missing id fails inside the finder, and the quoted description names the field or method
 * involved. The get-code text view serves as both a field and a click target.
 */
package com.welnevex.flower.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_mobile_edt, "field 'mobile_edt'");
    target.mobile_edt = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_code_edt, "field 'code_edt'");
    target.code_edt = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_password_again_edt, "field 'pwd_again_edt'");
    target.pwd_again_edt = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_password_edt, "field 'pwd_edt'");
    target.pwd_edt = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_getCode_txt, "field 'getCodeTxt' and method 'getRegisterCode'");
    target.getCodeTxt = (TextView) view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous click
    // has been handled and clicks are re-enabled, so a quick double tap calls getRegisterCode
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.getRegisterCode();
      }
    });
    view = finder.findRequiredView(source, R.id.register_login_btn, "method 'onBackLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBackLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.top_bar_left_area_layout, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.register_agree_protocol_layout, "method 'registerProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.registerProtocol();
      }
    });
    view = finder.findRequiredView(source, R.id.register_submit_btn, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.register();
      }
    });
  }

  /**
   * Clears only the five view fields; the click listeners set in inject stay attached to their
   * views.
   */
  public static void reset(RegisterActivity target) {
    target.mobile_edt = null;
    target.code_edt = null;
    target.pwd_again_edt = null;
    target.pwd_edt = null;
    target.getCodeTxt = null;
  }
}
