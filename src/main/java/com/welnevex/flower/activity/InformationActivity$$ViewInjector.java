/*
 * Binds InformationActivity's form views into its fields and wires five debounced click handlers:
 * address search, shop selection, back, contact import and time setting. inject resolves every ID
 * from source, so each listed ID must exist in the layout. reset nulls the nine fields but leaves
 * the listeners attached.
 */
package com.welnevex.flower.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnevex.flower.R;
import com.welnevex.flower.views.HorizontalListView;

public class InformationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnevex.flower.activity.InformationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info_city, "field 'infoCity'");
    target.infoCity = (TextView) view;
    // One lookup serves both the infoAddress field and the searchAddress click, so tapping the
    // address text opens the search.
    view = finder.findRequiredView(source, R.id.info_address, "field 'infoAddress' and method 'searchAddress'");
    target.infoAddress = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.searchAddress();
        }
      });
    view = finder.findRequiredView(source, R.id.info_history_list, "field 'historyList'");
    target.historyList = (HorizontalListView) view;
    view = finder.findRequiredView(source, R.id.info_date_time_txt, "field 'dateTimeTxt'");
    target.dateTimeTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.info_mobile_edt, "field 'infoMobile'");
    target.infoMobile = (EditText) view;
    view = finder.findRequiredView(source, R.id.info_from_mobile, "field 'from_mobile'");
    target.from_mobile = (EditText) view;
    view = finder.findRequiredView(source, R.id.info_name_edt, "field 'infoName'");
    target.infoName = (EditText) view;
    view = finder.findRequiredView(source, R.id.info_wish_edt, "field 'infoWish'");
    target.infoWish = (EditText) view;
    view = finder.findRequiredView(source, R.id.info_price_txt, "field 'infoPrice'");
    target.infoPrice = (TextView) view;
    // The clicked view is cast to Button and passed on, so this ID must be a Button; toSelectShop
    // disables it while its request runs.
    view = finder.findRequiredView(source, R.id.select_shopButton, "method 'toSelectShop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.toSelectShop((Button) p0);
        }
      });
    // Tapping the top bar's left area closes the screen through back().
    view = finder.findRequiredView(source, R.id.top_bar_left_area_layout, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.info_import_contact_img, "method 'importContact'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.importContact();
        }
      });
    // Same forwarding as SetTimeClickListener, written inline here.
    view = finder.findRequiredView(source, R.id.setTimeRelativeLayout, "method 'toSetTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.toSetTime();
        }
      });
  }

  /**
   * Only the fields are cleared; the five click listeners remain set on their views.
   */
  public static void reset(com.welnevex.flower.activity.InformationActivity target) {
    target.infoCity = null;
    target.infoAddress = null;
    target.historyList = null;
    target.dateTimeTxt = null;
    target.infoMobile = null;
    target.from_mobile = null;
    target.infoName = null;
    target.infoWish = null;
    target.infoPrice = null;
  }
}
