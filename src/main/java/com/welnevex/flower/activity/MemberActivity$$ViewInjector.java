/*
 * Binds MemberActivity's six layout and text fields and its thirteen click handlers to views under
 * the given source for ButterKnife. inject resolves each id with findRequiredView, then casts and
 * stores the fields that the activity toggles between the logged-in and logged-out states. It also
 * attaches a debouncing listener to each clickable view, and that listener calls one activity
 * method. reset clears the six fields but leaves the listeners on their views.
 */
package com.welnevex.flower.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welnevex.flower.R;

public class MemberActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnevex.flower.activity.MemberActivity target, Object source) {
    View view;
    // This one view serves as both a field and a click target, so it is stored on the target and
    // also gets a listener; the description string names both, so a missing id reports each.
    view = finder.findRequiredView(source, R.id.member_un_login_layout, "field 'mUnLoginLayout' and method 'onLoginClick'");
    target.mUnLoginLayout = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLoginClick();
        }
      });
    // The remaining fields are only stored here; the activity's setup method switches their
    // visibility.
    view = finder.findRequiredView(source, R.id.member_sex_img, "field 'mSexImage'");
    target.mSexImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.all_order_tip, "field 'mOrdersTip'");
    target.mOrdersTip = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.member_name_txt, "field 'mMemberName'");
    target.mMemberName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.member_login_order_layout, "field 'mOrderStatusList'");
    target.mOrderStatusList = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.member_information, "field 'mMemberInformation'");
    target.mMemberInformation = (android.widget.LinearLayout) view;
    // From here on each view only gets a listener and none is kept on the target, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.member_order_failure_layout, "method 'onFailureOrder'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFailureOrder();
        }
      });
    view = finder.findRequiredView(source, R.id.member_usual_contact_layout, "method 'onUsualContact'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onUsualContact();
        }
      });
    view = finder.findRequiredView(source, R.id.member_order_send_wait_layout, "method 'onSendWait'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSendWait();
        }
      });
    view = finder.findRequiredView(source, R.id.member_order_refund_layout, "method 'onRefundOrder'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onRefundOrder();
        }
      });
    view = finder.findRequiredView(source, R.id.member_order_wait_pay_layout, "method 'onWaitPay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onWaitPay();
        }
      });
    // Any login check for these entries happens inside the activity method being called, not in
    // the binding.
    view = finder.findRequiredView(source, R.id.member_my_order_layout, "method 'onAllOrder'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAllOrder();
        }
      });
    view = finder.findRequiredView(source, R.id.member_setting_layout, "method 'onClickSetting'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickSetting();
        }
      });
    // Like the member ids, the top bar's left area must be found under the source, so the top bar
    // has to be present in this activity's layout for injection to succeed.
    view = finder.findRequiredView(source, R.id.top_bar_left_area_layout, "method 'back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.member_order_send_finish_layout, "method 'onSendFinish'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSendFinish();
        }
      });
    view = finder.findRequiredView(source, R.id.member_my_cash_layout, "method 'onMyCash'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onMyCash();
        }
      });
    view = finder.findRequiredView(source, R.id.member_edit_txt, "method 'memberEdit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.memberEdit();
        }
      });
    view = finder.findRequiredView(source, R.id.member_feed_back_layout, "method 'onFeedBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFeedBack();
        }
      });
  }
  /**
   * Clears exactly the six fields set in inject, so the activity holds no view references after
   * teardown.
   */
  public static void reset(com.welnevex.flower.activity.MemberActivity target) {
    target.mUnLoginLayout = null;
    target.mSexImage = null;
    target.mOrdersTip = null;
    target.mMemberName = null;
    target.mOrderStatusList = null;
    target.mMemberInformation = null;
  }
}
