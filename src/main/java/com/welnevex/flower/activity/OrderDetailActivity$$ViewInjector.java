/*
 * Binds the order detail layout to OrderDetailActivity by looking up each view by id and casting
 * it into the matching field. It also attaches debounced click listeners that call back(),
 * contactShop(), orderManifest() and drawBack(). The top bar's right area is both stored in
 * drawBack and wired to the drawBack() method. reset() nulls all seventeen fields but leaves the
 * listeners on their views.
 */
package com.welnevex.flower.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OrderDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderDetailActivity target, Object source) {
    View view;
    // Each findRequiredView call searches source for the id. The quoted text names the field or
    // method the view serves, for use in the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.consignee_mobile, "field 'mConsigneeMobile'");
    target.mConsigneeMobile = (TextView) view;

    view = finder.findRequiredView(source, R.id.delivery_date, "field 'mDeliveryDate'");
    target.mDeliveryDate = (TextView) view;

    view = finder.findRequiredView(source, R.id.appraise_layout, "field 'appraiseLay'");
    target.appraiseLay = (LinearLayout) view;

    view = finder.findRequiredView(source, R.id.order_detail_flower_material_txt, "field 'material_txt'");
    target.material_txt = (TextView) view;

    view = finder.findRequiredView(source, R.id.flower_name, "field 'mFlowerName'");
    target.mFlowerName = (TextView) view;

    // This one view has two roles: the cast stores it so setDrawBack can change its visibility,
    // and the listener calls drawBack() on a tap.
    view = finder.findRequiredView(source, R.id.top_bar_right_area_layout, "field 'drawBack' and method 'drawBack'");
    target.drawBack = (LinearLayout) view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap opens the refund screen only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.drawBack();
        }
      });

    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = (TextView) view;

    // In setComment, timeBar, serviceBar, totalBar and sameBar receive the delivery, service,
    // overall and matching scores.
    view = finder.findRequiredView(source, R.id.order_detail_send_score_rating_bar, "field 'timeBar'");
    target.timeBar = (RatingBar) view;

    view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = (TextView) view;

    view = finder.findRequiredView(source, R.id.flower_cover, "field 'mFlowerCover'");
    target.mFlowerCover = (ImageView) view;

    view = finder.findRequiredView(source, R.id.order_detail_service_score_rating_bar, "field 'serviceBar'");
    target.serviceBar = (RatingBar) view;

    view = finder.findRequiredView(source, R.id.order_detail_appraise_flower_txt, "field 'appraiseTxt'");
    target.appraiseTxt = (TextView) view;

    view = finder.findRequiredView(source, R.id.status, "field 'mStatus'");
    target.mStatus = (TextView) view;

    view = finder.findRequiredView(source, R.id.order_detail_total_score_rating_bar, "field 'totalBar'");
    target.totalBar = (RatingBar) view;

    view = finder.findRequiredView(source, R.id.consignee_name, "field 'mConsigneeName'");
    target.mConsigneeName = (TextView) view;

    view = finder.findRequiredView(source, R.id.order_detail_flower_score_rating_bar, "field 'sameBar'");
    target.sameBar = (RatingBar) view;

    view = finder.findRequiredView(source, R.id.wish, "field 'mWord'");
    target.mWord = (TextView) view;

    // The left top bar area and the two text actions get no field; only their click handlers are
    // bound.
    view = finder.findRequiredView(source, R.id.top_bar_left_area_layout, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.back();
        }
      });

    view = finder.findRequiredView(source, R.id.order_detail_contact_to_shop_txt, "method 'contactShop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.contactShop();
        }
      });

    view = finder.findRequiredView(source, R.id.order_detail_manifest, "method 'orderManifest'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.orderManifest();
        }
      });
  }

  /**
   * Nulls every view field, including drawBack, so the activity keeps no views after the layout is
   * released. The listeners set in inject stay attached.
   */
  public static void reset(OrderDetailActivity target) {
    target.mConsigneeMobile = null;
    target.mDeliveryDate = null;
    target.appraiseLay = null;
    target.material_txt = null;
    target.mFlowerName = null;
    target.drawBack = null;
    target.mPrice = null;
    target.timeBar = null;
    target.mAddress = null;
    target.mFlowerCover = null;
    target.serviceBar = null;
    target.appraiseTxt = null;
    target.mStatus = null;
    target.totalBar = null;
    target.mConsigneeName = null;
    target.sameBar = null;
    target.mWord = null;
  }
}
