/*
 * Copies the topic_list_img view from the given source into TopicListView's picImg field through
 * the ButterKnife finder, and reset clears that field again.
 */
package com.welnevex.flower.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welnevex.flower.activity.R;

public class TopicListView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TopicListView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_list_img, "field 'picImg'");
    target.picImg = (ImageView) view;
  }

  public static void reset(TopicListView target) {
    target.picImg = null;
  }
}
