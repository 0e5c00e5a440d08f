/*
 * Shows a list of scenes under a top bar with a fixed title, and shows the pay bar once the
 * adapter reports a selection. onCreate fills the list with ten scenes built in place. The pay
 * button opens InformationActivity and closes this screen; the top bar's left area also closes it.
 */
package com.welnevex.flower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.OnClick;

import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.core.ListViewAdapter;
import com.welnevex.flower.R;
import com.welnevex.flower.models.Scene;
import com.welnevex.flower.views.DetailSceneView;

@BindLayout(R.layout.activity_detail_scene_list)
public class DetailSceneListActivity extends BaseActivity {

	private ListView detailListView;
	private ListViewAdapter<Scene> detailListViewAdapter;
	private LinearLayout toPayLinearLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupTopBar();
		mTopBar.setLeftIsVisibility(true, false, true).setCenterIsVisibility(true, true, false)
				.setRightIsVisibility(false).setLeftImage(R.drawable.back).setCenterTxt("鲜花名");
		
		
		detailListView = (ListView) findViewById(R.id.flower_detail_list);
		// Each row is drawn by a DetailSceneView for one Scene held by the adapter.
		detailListViewAdapter = new ListViewAdapter<Scene>(DetailSceneView.class, this);
		detailListView.setAdapter(detailListViewAdapter);
		toPayLinearLayout = (LinearLayout) findViewById(R.id.to_pay_linearlayout);
		
		// j runs from 0 to 9, so ten scenes named 鲜花0 through 鲜花9 are added in that order.
		for (int j = 0; j < 10; j++) {
			Scene scene = new Scene();
			scene.setName("鲜花" + j);
			detailListViewAdapter.add(scene);
		}

		// The "Selected" callback expects a Scene as its first argument. A non-null Scene makes
		// the pay bar visible, and nothing in this class hides it again.
		detailListViewAdapter.addListener("Selected", new ListViewAdapter.EventCallback() {
			@Override
			public void onFired(Object... data) {
				Log.i("data", "data.length--" + data.length);
				Scene scene = (Scene) data[0];
				if (scene != null) {
					toPayLinearLayout.setVisibility(View.VISIBLE);
				}

			}
		});
		
	}
	
	@OnClick(R.id.top_bar_left_area_layout)
	public void back(){
		finish();
	}
	
	@OnClick(R.id.payButton)
	public void toEditOrder() {
		// Calling finish after startActivity takes this list off the back stack, so leaving
		// InformationActivity does not return here.
		Intent toEditOrderIntent = new Intent(this,InformationActivity.class);
		startActivity(toEditOrderIntent);
		finish();
	}
}
