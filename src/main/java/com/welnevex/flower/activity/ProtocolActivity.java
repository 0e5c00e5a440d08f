/*
 * Displays the service protocol page bundled in the app's assets inside a WebView, under a top bar
 * whose back button finishes the activity.
 */
package com.welnevex.flower.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;

@BindLayout(R.layout.activity_protocol)
public class ProtocolActivity extends BaseActivity {

	@InjectView(R.id.protocol_webView)
	protected WebView protocol_wv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupTopBar();
		mTopBar.setLeftIsVisibility(true, false, true)
				.setCenterIsVisibility(true, true, false)
				.setRightIsVisibility(false)
				.setCenterTxt(getString(R.string.protocol))
				.setLeftImage(R.drawable.back);
		protocol_wv.loadUrl("file:///android_asset/service.html");
	}

	@OnClick(R.id.top_bar_left_area_layout)
	public void back() {
		finish();
	}
}
