/*
 * Wires the shop-selection screen's views to SelectShopActivity. inject looks up the cover-flow
 * gallery, the shop detail labels, the rating bar and the two panels (results and empty) by id,
 * and assigns each to its field. It also routes clicks on the confirm button, the contact row and
 * the top-bar back area to toCheckOrder, contactMM and back. Each lookup must succeed or the
 * finder throws, so the layout must contain every id. reset nulls the view fields after the screen
 * is torn down.
 */
package com.welnevex.flower.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SelectShopActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnevex.flower.activity.SelectShopActivity target, Object source) {
    View view;
    // The variable view is reused for each lookup; only the cast decides the field's type, so a
    // layout widget of another class fails here with a ClassCastException.
    view = finder.findRequiredView(source, R.id.fancyCoverFlow, "field 'fancyCoverFlow'");
    target.fancyCoverFlow = (Gallery) view;
    
    view = finder.findRequiredView(source, R.id.select_shop_name_txt, "field 'shop_name'");
    target.shop_name = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.select_shop_rating_bar, "field 'shop_bar'");
    target.shop_bar = (RatingBar) view;
    
    view = finder.findRequiredView(source, R.id.select_shop_freight_txt, "field 'shop_freight'");
    target.shop_freight = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.shopShow, "field 'shopShow'");
    target.shopShow = (LinearLayout) view;
    
    view = finder.findRequiredView(source, R.id.nullShop, "field 'nullShow'");
    target.nullShow = (LinearLayout) view;
    
    view = finder.findRequiredView(source, R.id.select_shop_distance_txt, "field 'shop_distance'");
    target.shop_distance = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.selected_shopButton, "method 'toCheckOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        // The clicked view is passed as a Button so toCheckOrder can disable it while its request
        // runs.
        target.toCheckOrder((Button) p0);
      }
    });
    
    view = finder.findRequiredView(source, R.id.select_shop_contact_mm, "method 'contactMM'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.contactMM();
      }
    });
    
    // The top-bar back area is bound by the same id on every screen that uses the shared top bar.
    view = finder.findRequiredView(source, R.id.top_bar_left_area_layout, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.back();
      }
    });
  }

  /**
   * Only the seven view fields are cleared; the click listeners stay on the views.
   */
  public static void reset(com.welnevex.flower.activity.SelectShopActivity target) {
    target.fancyCoverFlow = null;
    target.shop_name = null;
    target.shop_bar = null;
    target.shop_freight = null;
    target.shopShow = null;
    target.nullShow = null;
    target.shop_distance = null;
  }
}
