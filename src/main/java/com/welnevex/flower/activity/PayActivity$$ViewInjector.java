/*
 * Wires PayActivity to its inflated layout. inject looks up each required view by id in source,
 * casts it into the matching field of the activity, and attaches debounced click listeners that
 * call the activity's handlers. reset later clears the fields. The checkbox fields and the row
 * layouts that hold them are bound separately, so taps on the rows rather than on the boxes change
 * the pay choice. inject must run after the layout exists and before any handler touches a field,
 * since the handlers read these fields.
 */
package com.welnevex.flower.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PayActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the string only names the field in
    // that failure message.
    view = finder.findRequiredView(source, R.id.to_name_txt, "field 'to_name'");
    target.to_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.to_city_txt, "field 'to_city'");
    target.to_city = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_merchantName_txt, "field 'merchantName'");
    target.merchantName = (TextView) view;
    view = finder.findRequiredView(source, R.id.to_time_txt, "field 'to_time'");
    target.to_time = (TextView) view;
    // The three CheckBox fields are read by PayActivity's isWeChatPay, isYinLianPay and isAliPay
    // to choose the pay path.
    view = finder.findRequiredView(source, R.id.pay_wx_chb, "field 'mWeChatPay'");
    target.mWeChatPay = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.to_address_txt, "field 'to_address'");
    target.to_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_zfb_chb, "field 'mAliPay'");
    target.mAliPay = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.pay_flower_price_txt, "field 'flower_price_txt'");
    target.flower_price_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_yl_chb, "field 'mYinLianPay'");
    target.mYinLianPay = (CheckBox) view;
    // The toPay view is both the mToPay field and the GoToPay trigger, which receives the tapped
    // view cast to Button so it can disable it during a request.
    view = finder.findRequiredView(source, R.id.toPay, "field 'mToPay' and method 'GoToPay'");
    target.mToPay = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.GoToPay(
            (Button) p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.shop_head_img, "field 'head_img'");
    target.head_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.to_mobile_txt, "field 'to_mobile'");
    target.to_mobile = (TextView) view;
    // From here on only listeners are attached: these row and top bar views are not stored in any
    // field.
    view = finder.findRequiredView(source, R.id.pay_yl_layout, "method 'setYlChb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setYlChb();
        }
      });
    view = finder.findRequiredView(source, R.id.top_bar_right_area_layout, "method 'cancelOrder'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancelOrder();
        }
      });
    view = finder.findRequiredView(source, R.id.pay_cash_layout, "method 'onCashClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCashClick();
        }
      });
    view = finder.findRequiredView(source, R.id.check_detail, "method 'checkDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.checkDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.top_bar_left_area_layout, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.pay_wx_layout, "method 'setWxChb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setWxChb();
        }
      });
    view = finder.findRequiredView(source, R.id.pay_zfb_layout, "method 'setZfbChb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setZfbChb();
        }
      });
  }

  /**
   * Only the twelve view fields are nulled; the click listeners set by inject stay on their views.
   */
  public static void reset(PayActivity target) {
    target.to_name = null;
    target.to_city = null;
    target.merchantName = null;
    target.to_time = null;
    target.mWeChatPay = null;
    target.to_address = null;
    target.mAliPay = null;
    target.flower_price_txt = null;
    target.mYinLianPay = null;
    target.mToPay = null;
    target.head_img = null;
    target.to_mobile = null;
  }
}
