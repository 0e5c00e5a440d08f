/*
 * Binds SceneView's name text and picture views from a source root by resource id, and reset drops
 * both references. findRequiredView fails on a missing id rather than leaving a field null.
 */
package com.welnevex.flower.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnevex.flower.activity.R;

public class SceneView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnevex.flower.views.SceneView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scene_name, "field 'mName'");
    target.mName = (TextView) view;
    view = finder.findRequiredView(source, R.id.scene_picture, "field 'mImage'");
    target.mImage = (ImageView) view;
  }

  public static void reset(com.welnevex.flower.views.SceneView target) {
    target.mName = null;
    target.mImage = null;
  }
}
