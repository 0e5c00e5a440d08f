/*
 * Shows one scene's flowers and, when a flower is selected, its tags, price, guide lines, text and
 * cover background. onCreate reads the Scene passed in the intent, sets up the top bar and builds
 * the flower strip through initView, then asks the API for the scene detail. The success callback
 * stores that detail and fills the adapter. The selection listener then reads tags, prices and
 * guide lines from the stored detail by flower id. The pay button reuses the id and price of the
 * last selection to open the order screen.
 */
package com.welnevex.flower.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.core.ImageLoadSuccessListener;
import com.welnevex.core.ImageViewWithTags;
import com.welnevex.core.ListViewAdapter;
import com.welnevex.flower.data.API;
import com.welnevex.flower.models.Scene;
import com.welnevex.flower.util.CommonToast;
import com.welnevex.flower.util.ScreenUI;
import com.welnevex.flower.views.ImageFlowView;
import com.welnevex.flower.views.SceneShow;
import com.welnevex.models.Flower;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@BindLayout(R.layout.activity_scene_detail)
public class SceneDetailActivity extends BaseActivity {
	@InjectView(R.id.payPrice_txt)		protected TextView price_txt;
	@InjectView(R.id.scene_a_indices_txt)		protected TextView a_indices;
	@InjectView(R.id.scene_flower_world)		protected TextView world;
	@InjectView(R.id.scene_indices_txt)		protected TextView indices;
	@InjectView(R.id.payButton)		protected LinearLayout payButton;
	
	/**
	 * Flowers reach the adapter only in the success callback, which sets this field first, so
	 * every lookup made on selection finds it filled.
	 */
	private Scene.Detail sceneDetail;
	private ListViewAdapter<Flower>  adapter;
	/**
	 * Id of the most recently selected flower, parsed from its string id; toEditOrder passes it
	 * on.
	 */
	private int flowerId;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupTopBar();
		
		Scene scene = (Scene) getIntent().getSerializableExtra("scene");
		
		mTopBar
		.setLeftIsVisibility(true, false, true)
		.setCenterIsVisibility(true, true, false)
		.setRightIsVisibility(false)
		.setCenterTxt(scene.getName())
		.setCenterTxtSize(18)
		.setLeftImage(R.drawable.back);
		
		initView();
		// The request runs after initView so that the adapter exists when success adds the
		// flowers; on failure the error message is shown as a toast and the strip stays empty.
		API.Config.GetService().sceneDetail(scene.getId(), scene.getCityId(), new Callback<Scene.Detail>() {

			@Override
			public void success(Scene.Detail detail, Response response) {
				sceneDetail = detail;
				adapter.add(detail.getFlowers());
				adapter.notifyDataSetChanged();
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				CommonToast.show(retrofitError.getMessage());
				
			}
		});
	}
	
	private void initView() {
		final SceneShow<Flower> mSceneShow = new SceneShow<Flower>(this);
		
		adapter = mSceneShow.setFlowerView(ImageFlowView.class);
		// Fired with the chosen Flower as its first argument; a null flower changes nothing.
		adapter.addListener("selected", new ListViewAdapter.EventCallback() {
			
			@Override
			public void onFired(Object... args) {
				Flower flower= (Flower)args[0];
				if(flower!=null){
					
					// The previous flower's texts are cleared before the new ones are set, so a
					// field the new flower doesn't fill is left empty rather than showing old
					// values.
					viewClear();
					ImageViewWithTags view = mSceneShow.getSelectedView();
					// The tag, price and guide-line maps of the detail are all keyed by this
					// integer id.
					flowerId = Integer.parseInt(flower.getId());
					// 标签
					List<Flower.Tag> tags = getTags( flowerId );
					// getTags gives null when the detail has no tag map or no entry for this id,
					// and then no tags are drawn.
					if (tags != null) {
						for( Flower.Tag tag : tags){
							view.addTag( tag.getX(), tag.getY(), tag.getContent(), tag.isRight(), R.drawable.tag );
						}
					}
					
					
					// 价格
					setPrices( getPrice( flowerId ) );
					// 指引
					setIndices( Integer.parseInt(flower.getId()) );
					// 文字说明
					setWorld( flower.getWord() );
					
					
					
					// 背景
					ImageLoader.getInstance().loadImage(API.URL.FlowerCover(flower.getId()), new ImageLoadSuccessListener() {
						
						@Override
						public void onLoadingComplete(String imageUri, View v, Bitmap obj) {
							mSceneShow.setBackground(obj);
							
						}
					});
						
					
				}
			}
		}) ;

		// Spacing between flower items is a ninth of the screen width, for example 120 px on a
		// 1080 px wide screen.
		mSceneShow.setSpacing(ScreenUI.getScreenWidth(getApplicationContext())/9);
	}

	
	@OnClick(R.id.top_bar_left_area_layout)
	public void back(){this.finish();}

	@OnClick(R.id.to_detail_list)
	public void toDetailList(){
		startActivity(new Intent(this, DetailSceneListActivity.class));
	}
	
	@OnClick(R.id.payButton)
	public void toEditOrder(){
		// The price text is set only by a selection and emptied by viewClear, so an empty price
		// starts no order.
		if (price_txt.getText().length() != 0) {
			
			Intent toEditOrderIntent = new Intent(this, InformationActivity.class);
			// The flower id goes as a string extra and the price as the whole-number string; this
			// activity then finishes, so backing out of the order screen doesn't return here.
			toEditOrderIntent.putExtra("flower", flowerId+"");
			toEditOrderIntent.putExtra("prices", getPrice(flowerId));
			startActivity(toEditOrderIntent);
			finish();
		}
	}

	private void setPrices(String arg) {
		price_txt.setText(arg);
	}
	
	private void setWorld(String arg){
		world.setText(arg);
	}
	
	/**
	 * Shows up to two guide lines. None hides both views, one shows only the first view, and two
	 * or more fill both views; for example, three lines show the first two and drop the third.
	 */
	private void setIndices(int flowerId){
		
		List<String> indicesArg = sceneDetail.getIndices().get(flowerId);
		int length = indicesArg.size();
		if(length == 0){
			a_indices.setVisibility(View.GONE);
			indices.setVisibility(View.GONE);
		}else if(length==1){
			a_indices.setText(indicesArg.get(0));
			a_indices.setVisibility(View.VISIBLE);
			indices.setVisibility(View.GONE);
		}else if(length==2){
			a_indices.setText(indicesArg.get(0));
			indices.setText(indicesArg.get(1));
			a_indices.setVisibility(View.VISIBLE);
			indices.setVisibility(View.VISIBLE);
		}else{
			a_indices.setText(indicesArg.get(0));
			indices.setText(indicesArg.get(1));
			a_indices.setVisibility(View.VISIBLE);
			indices.setVisibility(View.VISIBLE);
		}
		
	}
	
	private void viewClear(){
		price_txt.setText("");
		world.setText("");
		a_indices.setText("");
		indices.setText("");
	}
	
	
	/**
	 * Looks up the flower's tag list in the detail's tag map, returning null when there is no map
	 * or no entry for the id.
	 */
	public List<Flower.Tag>  getTags(int flowerId){
		HashMap<Integer,Flower.Tag.Tags> tags = sceneDetail.getTags();
		if(tags!=null ){
			return tags.get(flowerId);
		}
		return null;
	}
	
	
	/**
	 * 获取价格（去掉小数部分）
	 */
	private String getPrice(int index){
		// Converts the stored price to text and keeps what comes before the first '.', so a value
		// printed as 128.5 becomes "128".
		String price = String.valueOf( sceneDetail.getPrices().get(index) );
		return price.substring(0, price.indexOf('.') );
		
	}

}
