/*
 * Wires the settings screen's views to SettingActivity. inject looks up the cache-size label, the
 * two WiperSwitch toggles and the logout button by id, assigns them to fields, and binds clicks on
 * logout, top-bar back, update, about and clear-cache to the matching activity methods. Every
 * lookup uses findRequiredView, so a missing id throws and names the field or method in the
 * message. reset nulls the four view fields and leaves the listeners in place.
 */
package com.welnevex.flower.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnevex.flower.views.WiperSwitch;

public class SettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnevex.flower.activity.SettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cacheCount_txt, "field 'cacheCount_txt'");
    target.cacheCount_txt = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.switchActivities, "field 'switchActivities'");
    target.switchActivities = (WiperSwitch) view;
    
    // This one view is both stored in mLogout and bound to onLogoutClicked, so the cast and the
    // listener refer to the same button.
    view = finder.findRequiredView(source, R.id.logout, "field 'mLogout' and method 'onLogoutClicked'");
    target.mLogout = (Button) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onLogoutClicked();
      }
    });
    
    // Assigned straight from the lookup; the shared view variable is not needed because no click
    // is bound here.
    target.switchOrder = (WiperSwitch) finder.findRequiredView(source, R.id.switchOrder, "field 'switchOrder'");
    view = finder.findRequiredView(source, R.id.top_bar_left_area_layout, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.back();
      }
    });
    
    view = finder.findRequiredView(source, R.id.update_version, "method 'update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.update();
      }
    });
    
    view = finder.findRequiredView(source, R.id.go_about, "method 'about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.about();
      }
    });
    
    // The whole cache row is the target of the click, not only the size label inside it.
    view = finder.findRequiredView(source, R.id.cleanCache_layout, "method 'clearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.clearCache();
      }
    });
  }

  /**
   * Only fields that hold views are cleared; the method-only bindings have nothing to reset.
   */
  public static void reset(com.welnevex.flower.activity.SettingActivity target) {
    target.cacheCount_txt = null;
    target.switchActivities = null;
    target.mLogout = null;
    target.switchOrder = null;
  }
}
