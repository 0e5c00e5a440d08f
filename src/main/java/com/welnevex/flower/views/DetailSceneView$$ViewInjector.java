/*
 * Finds DetailSceneView's required image view by id and stores it; reset clears that single
 * reference again.
 */
package com.welnevex.flower.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welnevex.flower.activity.R;

public class DetailSceneView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welnevex.flower.views.DetailSceneView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_list_imageview, "field 'mImage'");
    target.mImage = (ImageView) view;
  }

  public static void reset(com.welnevex.flower.views.DetailSceneView target) {
    target.mImage = null;
  }
}
