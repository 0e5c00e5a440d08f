/*
 * Shows a grid of scenes inside a one-page ViewPager and opens a scene's detail screen when one is
 * selected. initWidget creates the shared adapter and fills it asynchronously from the scenes API.
 * The pager's only page is a GridView, which receives that adapter and its selection listener when
 * the pager instantiates it. The chosen city name lives in the static scene_city: it is read from
 * the launching intent, replaced by the city picker's result, and turned into a city id on each
 * selection.
 */
package com.welnevex.flower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import butterknife.OnClick;

import com.welnevex.core.App;
import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.core.ListViewAdapter;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.City;
import com.welnevex.flower.models.Paginator;
import com.welnevex.flower.models.Scene;
import com.welnevex.flower.util.CommonToast;
import com.welnevex.flower.views.SceneView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@BindLayout(R.layout.activity_secen)
public class SceneActivity extends BaseActivity {

	private ListViewAdapter<Scene> sceneGridViewAdapter;
	/**
	 * Static, so the last chosen city is shared by every instance and outlives this one; it is
	 * null when the launching intent has no cityName.
	 */
	public static String scene_city = null ;

	private ViewPager viewPaper;
	ArrayList<View> listViews;
	private ViewPaperAdapter pageAdapter;

	List data = new ArrayList<Scene>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupTopBar();
		mTopBar.setLeftIsVisibility(true, false, true)
			   .setCenterIsVisibility(true, true, true)
			   .setRightIsVisibility(false,false,false)
			   .setCenterTxt(getString(R.string.home_city)).setCenterTxtSize(15)
			   .setLeftImage(R.drawable.back);
		
		// initWidget must run first, because the pager adapter set in initViewPaper uses
		// sceneGridViewAdapter when it builds its page.
		initWidget();
		initViewPaper();
		
		scene_city = getIntent().getStringExtra("cityName");
		mTopBar.setCenterTxt(scene_city);
	}

	private void initWidget() {
		sceneGridViewAdapter = new ListViewAdapter<Scene>(SceneView.class,this);
		
		API.Config.GetService().scenes(new Callback<Paginator<Scene.List>>() {

			@Override
			public void success(Paginator<Scene.List> t, Response response) {
				// The response may arrive before or after the grid has the adapter; notifying it
				// refreshes whatever is attached.
				sceneGridViewAdapter.add(t.getData() );
				sceneGridViewAdapter.notifyDataSetChanged();
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				CommonToast.show( retrofitError.getMessage());
			}

		});
	}

	private void initViewPaper() {
		viewPaper = (ViewPager) findViewById(R.id.scene_view_paper);
		listViews = new ArrayList<View>();
		
		LayoutInflater mInflater = getLayoutInflater();
		// This layout's root must be a GridView, since instantiateItem casts the page to one.
		listViews.add(mInflater.inflate(R.layout.cj_gridview,null));
		pageAdapter = new ViewPaperAdapter(listViews);
		viewPaper.setAdapter(pageAdapter);
	}
	
	/**
	 * 点击事件绑定
	 * @param adapter
	 * @param isScene  true 代表是 scene
	 */
	private void initAdapterBind(ListViewAdapter<Scene> adapter,final boolean isScene){
		adapter.addListener("Selected",new ListViewAdapter.EventCallback() {
			@Override
			public void onFired(Object... data) {
				Log.i("data", "data.length--" + data.length);
				// The listener expects the selected Scene as the first argument; anything else
				// there fails this cast.
				Scene scene = (Scene) data[0];

				if (scene != null) {
					if(isScene){
						Log.i("click", "intent--" + scene.getName());

						// The city id is worked out from the current scene_city at click time, so
						// a city picked later is used. It is null when the name is not among the
						// loaded cities.
						scene.setCityId(getCityId(scene_city));
						Intent toDetailIntent = new Intent(SceneActivity.this,
								SceneDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("scene", scene);
						toDetailIntent.putExtras(bundle);
						startActivity(toDetailIntent);
					}
				}
			}
		});
	}

	/**
	 * GridView 作为ViewPaper 的Item Adapter
	 */
	public class ViewPaperAdapter extends PagerAdapter {

		public List<View> mListViews;

		public ViewPaperAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListViews.get(position), 0);
			
			GridView gridView = (GridView)(mListViews.get(position));
			App.SetAnimation(gridView,com.welnevex.core.R.anim.list_item_slide_in_right);
			
			// The selection listener is attached here, so clicks on scenes only work once the
			// pager has built the page.
			initAdapterBind(sceneGridViewAdapter, true);
			gridView.setAdapter(sceneGridViewAdapter);
			
			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
	@OnClick(R.id.top_bar_left_area_layout)
	public void back() {
		finish();
	}
	
	@OnClick(R.id.top_bar_center_area_layout)
	public void toSelectCity(){
		Intent toSelectCityIntent = new Intent(this,SelectCityActivity.class);
		startActivityForResult(toSelectCityIntent, Data.RESULT_SELECT_CITY);
	}
	
	private String getCityId( String name){
		City city =  Data.CitesLoadedEvent.GetCityByName(name);
		// Returns null for an unknown name; otherwise the numeric id is turned into its string
		// form, e.g. 12 becomes "12".
		if(city == null) return null;
		else return city.getId() + "";
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the picker request changes the city. The returned cityName extra
		// becomes both the shared city and the title.
		if (resultCode == RESULT_OK && requestCode == Data.RESULT_SELECT_CITY) {
			scene_city = data.getStringExtra("cityName");
			mTopBar.setCenterTxt(scene_city);
		}
	}
}
