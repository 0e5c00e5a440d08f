/*
 * Shows a topic detail screen whose top bar has a back icon, the detail_topic title and a share
 * label. onCreate builds the bar through initWidget and then calls getData. The back area closes
 * the screen.
 */
package com.welnevex.flower.activity;

import android.os.Bundle;

import butterknife.OnClick;

import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.flower.R;

@BindLayout(R.layout.activity_detail_topic)
public class DetailTopicActivity extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWidget();
		getData();
	}

	private void initWidget() {
		setupTopBar();
		// The right area is made visible with text so that the share label shows.
		mTopBar.setLeftIsVisibility(true, false, true).setCenterIsVisibility(true, true, false)
				.setRightIsVisibility(true, true, false).setLeftImage(R.drawable.back)
				.setCenterTxt(getString(R.string.detail_topic)).setRightTxt(getString(R.string.share));
	}
	
	private void getData() {
		
	}
	
	@OnClick(R.id.top_bar_left_area_layout)
	public void back(){
		finish();
	}
	
	@OnClick(R.id.top_bar_right_area_layout)
	public void onShareTopic() {
		
	}
	
	@OnClick(R.id.detail_topic_but)
	public void campaign(){
		
	}
	
}
