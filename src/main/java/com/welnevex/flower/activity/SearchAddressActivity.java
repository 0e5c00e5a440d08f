/*
 * Lets the user choose an address by typing, by picking a suggestion or by taking the current
 * located address, and returns the chosen text as the activity result. Each change of the search
 * box sends a suggestion request for the shown city, and the results replace the shared list
 * behind the adapter. Picking a suggestion or the current address fills the box and geocodes it; a
 * successful geocode clears the map and marks that point. A location client started in onCreate
 * reports a fix every five seconds, and the first usable fix fills the current address and centres
 * the map.
 */
package com.welnevex.flower.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.flower.adapter.SearchAddressAdapter;
import com.welnevex.flower.models.SuggestionAddress;
import com.welnevex.flower.util.BaseCheck;
import com.welnevex.flower.util.CommonToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地址
 *
 */

@BindLayout(R.layout.activity_search_address)
public class SearchAddressActivity extends BaseActivity implements OnGetSuggestionResultListener,
		OnGetGeoCoderResultListener {
	@InjectView(R.id.search_listView)		protected ListView search_listView;	//结果列表
	@InjectView(R.id.current_addStr_txt)		protected TextView currentAddress;
	@InjectView(R.id.mapView)		protected MapView mapView;
	@InjectView(R.id.current_address_mark_txt)		protected TextView current_address_mark;		//选中当前地址的标志√
	@InjectView(R.id.search_currentCity_edt)		protected TextView currentCity;		//当前定位到的城市
	@InjectView(R.id.search_address_edt)		protected EditText search_edt;	//查找详细地址
	
		
	private BaiduMap baiduMap;
	private GeoCoder mSearch = null; // 地址解析/地理编码
	/**
	 * The suggestion search and the geocoder both report back to this activity through the
	 * listener interfaces it implements, and both are destroyed in onDestroy.
	 */
	private SuggestionSearch mSuggestionSearch = null;
	private SearchAddressAdapter sugAdapter = null;
	/**
	 * Backing list for sugAdapter. The same instance is cleared and refilled on each suggestion
	 * result, and each entry's action flag marks the picked suggestion.
	 */
	private List<SuggestionAddress> list = new ArrayList<SuggestionAddress>();
	
	private MyLocationConfiguration.LocationMode mCurrentMode;
	private LocationClient mLocClient;
	/**
	 * True until a fix with location type 61 or 161 arrives; only the first such fix sets the
	 * current address and moves the map.
	 */
	private boolean isFirstLoc = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupTopBar();
		
		mTopBar
		.setLeftIsVisibility(true, true, false).setCenterIsVisibility(true, true, false)
		.setRightIsVisibility(true, true, false).setLeftTxt(getString(R.string.cancel))
		.setCenterTxt(getString(R.string.receive_address)).setRightTxt(getString(R.string.verify));
		
		// A city passed by the caller is shown here and then used for every suggestion and geocode
		// request.
		String add_city = getIntent().getStringExtra("add_city");
		if (add_city != null && add_city.length() > 0) {
			currentCity.setText(add_city);
		}
		
		// initViews must run before locationInit, because locationInit uses the baiduMap that
		// initViews takes from mapView.
		initViews();
		locationInit();
	}

	private void initViews() {
		baiduMap = mapView.getMap();
		
		// 初始化搜索模块，注册事件监听
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(this);
		
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);

		search_edt.addTextChangedListener(watcher);
		sugAdapter = new SearchAddressAdapter(this, list);
		search_listView.setAdapter(sugAdapter);
		search_listView.setOnItemClickListener(onItemClickListener);
	}
	
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Runs on every edit, including setText calls made with the watcher attached, such as
			// the one in current_addStr. Each run sends a new suggestion request with the whole
			// box text and the shown city.
			String city = currentCity.getText().toString();
			mSuggestionSearch.requestSuggestion(
					new SuggestionSearchOption().keyword(search_edt.getText().toString()).city(city));
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Both branches do the same thing: clear every entry's flag, hide the current-address
			// mark and flag the tapped entry, so tapping an already marked entry keeps it marked.
			SuggestionAddress add = list.get(position);
			if (add.isAction()) {
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setAction(false);
				}
				current_address_mark.setVisibility(View.GONE);
				add.setAction(true);
			} else {
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setAction(false);
				}
				current_address_mark.setVisibility(View.GONE);
				add.setAction(true);
			}
			sugAdapter.notifyDataSetChanged();
			
			// Set without the watcher, so no new suggestion request replaces the marked list.
			search_edt.removeTextChangedListener(watcher);
			search_edt.setText(add.getAddress());
			search_edt.addTextChangedListener(watcher);
			// Geocodes the chosen address within the shown city; the answer arrives in
			// onGetGeoCodeResult.
			mSearch.geocode(new GeoCodeOption().city(currentCity.getText().toString()).address(add.getAddress()));
		}
	};
	
	@OnClick(R.id.top_bar_left_area_txt)
	protected void back() {
		this.finish();
	}
	
	@OnClick(R.id.top_bar_right_area_txt)
	protected void complete() {
		// An empty box shakes and shows a toast instead of returning; otherwise the trimmed text
		// goes back under the "address" extra.
		if (!BaseCheck.hasText(search_edt)) {
			BaseCheck.edt_shake(this, search_edt);
			CommonToast.show(this, R.string.search_null, Toast.LENGTH_SHORT);
		} else {
			Intent intent = new Intent();
			intent.putExtra("address", search_edt.getText().toString().trim());
			this.setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
	
	@OnClick(R.id.current_addStr_txt)
	protected void current_addStr() {
		// Marks the current address as chosen and unmarks every suggestion, then geocodes that
		// address just as a picked suggestion is geocoded.
		current_address_mark.setVisibility(View.VISIBLE);
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setAction(false);
		}
		sugAdapter.notifyDataSetChanged();
		search_edt.setText(currentAddress.getText().toString());
		mSearch.geocode(new GeoCodeOption().city(currentCity.getText().toString()).address(currentAddress.getText().toString()));
	}
	
	//定位初始化
	private void locationInit(){
		// 开启定位图层
		baiduMap.setMyLocationEnabled(true);
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				mCurrentMode, true, null));
		// 定位初始化
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(new MyLocationListener());
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a new fix every 5000 ms with address lookup, so the listener runs repeatedly
		// until onDestroy stops the client.
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult res) {
		// A null result or any error code only shows a toast, and the map keeps its previous
		// marker.
		if (res == null || res.error != SearchResult.ERRORNO.NO_ERROR) {
			CommonToast.show(this, R.string.search_fail, Toast.LENGTH_LONG);
		} else {
			// Clearing first leaves only one marker, the one for the latest geocoded address.
			baiduMap.clear();
			MarkerOptions markers = new MarkerOptions().position(res.getLocation())
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_index));
			baiduMap.addOverlay(markers);
			//移动到某个地点
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(res.getLocation()));
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {
		
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		// When the result or its suggestion list is missing, the old list stays on screen;
		// otherwise the list is rebuilt, skipping suggestions that have no key.
		if (res == null 
				|| res.getAllSuggestions() == null) {
			CommonToast.show(this, R.string.search_fail, Toast.LENGTH_LONG);
			return;
		} else {
			list.clear();
			for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
				if (info.key != null) {
					SuggestionAddress sug = new SuggestionAddress();
					sug.setAddress(info.key);
					list.add(sug);
				}
			}
			sugAdapter.notifyDataSetChanged();
		}		
	}
	@Override
	protected void onPause() {
		// The map view is told of each pause and resume so that it follows the activity's
		// lifecycle.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		baiduMap.setMyLocationEnabled(false);
		// The map is destroyed only after the location client has been stopped, since each fix
		// writes location data to the map.
		mapView.onDestroy();
		mSearch.destroy();
		mSuggestionSearch.destroy();
		super.onDestroy();
	}
	// 定位SDK监听函数
	private class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// mapView 为空时不再处理新接收的位置
			if (location == null || mapView == null)
				return;
			// Every fix updates the location dot with its accuracy radius and a fixed direction of
			// 100, even when its type leads to no other change.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);
			int codes = location.getLocType();
			// Only the codes 61 and 161 count as usable here; any other code leaves the address
			// and the map position as they are.
			switch (codes) {
			case 61:
			case 161:
				if (isFirstLoc) {
					// Only the first usable fix fills the address and animates the map there;
					// later fixes only move the location dot.
					currentAddress.setText(location.getAddrStr());
					isFirstLoc = false;
					LatLng ll = new LatLng(location.getLatitude(),
							location.getLongitude());
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
					baiduMap.animateMapStatus(u);
				}
				break;
			default:
				if (isFirstLoc && currentCity.getText().length() == 0) {
					// The failure text shows in place of a city only while no usable fix has come
					// and no city was passed in; a passed city stays for the searches.
					currentCity.setText("定位失败");
				}
				break;
			}
		}

	
	}
}
