/*
 * Binds ManifestActivity's four price text views to their ids under the given source for
 * ButterKnife, failing through findRequiredView if any id is missing. The casts assume each id
 * names a TextView, and reset clears the same four fields.
 */
package com.welnevex.flower.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welnevex.flower.R;

public class ManifestActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnevex.flower.activity.ManifestActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.manifest_freight_price, "field 'freight_price'");
    target.freight_price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.manifest_total_price, "field 'total_price'");
    target.total_price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.manifest_flower_price, "field 'flower_price'");
    target.flower_price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.manifest_cash_price, "field 'cash_price'");
    target.cash_price = (android.widget.TextView) view;
  }
  /**
   * Nulling the fields drops the references to views of a torn-down layout.
   */
  public static void reset(com.welnevex.flower.activity.ManifestActivity target) {
    target.freight_price = null;
    target.total_price = null;
    target.flower_price = null;
    target.cash_price = null;
  }
}
