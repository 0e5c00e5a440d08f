/*
 * Shows an order that awaits payment and starts payment for it. onCreate asks the API for the
 * order whose id came in the launching intent. The callback stores the prices and the order, then
 * passes the order through a Handler that fills the text views and loads the merchant avatar. The
 * row handlers keep the three pay checkboxes exclusive, and GoToPay reads them to start a WeChat
 * payment or open AliPayActivity. Payment results arrive as bus events while the screen is
 * started, and a matching result replaces the whole task with OrderDetailActivity.
 */
package com.welnevex.flower.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.Order;
import com.welnevex.flower.util.CommonToast;
import com.welnevex.flower.util.WeChatPay;
import com.nostra13.universalimageloader.core.ImageLoader;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@BindLayout(R.layout.activity_pay)
public class PayActivity extends BaseActivity {

	@InjectView(R.id.to_name_txt)
	protected TextView to_name;
	@InjectView(R.id.to_city_txt)
	protected TextView to_city;
	@InjectView(R.id.pay_merchantName_txt)
	protected TextView merchantName;
	@InjectView(R.id.to_time_txt)
	protected TextView to_time;
	@InjectView(R.id.pay_wx_chb)
	protected CheckBox mWeChatPay;
	@InjectView(R.id.to_address_txt)
	protected TextView to_address;
	@InjectView(R.id.pay_zfb_chb)
	protected CheckBox mAliPay;
	@InjectView(R.id.pay_flower_price_txt)
	protected TextView flower_price_txt;
	@InjectView(R.id.pay_yl_chb)
	protected CheckBox mYinLianPay;
	@InjectView(R.id.toPay)
	protected Button mToPay;
	@InjectView(R.id.shop_head_img)
	protected ImageView head_img;
	@InjectView(R.id.to_mobile_txt)
	protected TextView to_mobile;

	/**
	 * orderId and the three prices keep their defaults until the detail request succeeds;
	 * checkDetail sends whatever values are held when it is tapped.
	 */
	int orderId;
	protected Order mOrder;
	float flowerPrice;
	float totalPrice;
	float freightPrice;
	
	public boolean isWeChatPay() {
		return mWeChatPay.isChecked();
	}

	public boolean isYinLianPay() {
		return mYinLianPay.isChecked();
	}

	public boolean isAliPay() {
		return mAliPay.isChecked();
	}
	
	@OnClick(R.id.pay_wx_layout)
	public void setWxChb(){
		// Each row handler checks one box and clears the other two, so after any row tap exactly
		// one pay method is selected.
		mWeChatPay.setChecked(true);
		mYinLianPay.setChecked(false);
		mAliPay.setChecked(false);
	}

	@OnClick(R.id.pay_yl_layout)
	public void setYlChb(){
		mWeChatPay.setChecked(false);
		mYinLianPay.setChecked(true);
		mAliPay.setChecked(false);
	}

	@OnClick(R.id.pay_zfb_layout)
	public void setZfbChb(){
		mWeChatPay.setChecked(false);
		mYinLianPay.setChecked(false);
		mAliPay.setChecked(true);
	}
	
	@OnClick(R.id.pay_cash_layout)
	public void onCashClick() {
		Intent intent = new Intent(this, CashActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Built while the activity is constructed, so handleMessage runs on that thread's looper,
	 * where it may touch the views; msg.obj must be the Order posted by the detail callback.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Order order = (Order) msg.obj;
			to_name.setText(order.getConsignee_name());
			to_city.setText(Data.CitesLoadedEvent.GetCityNameById(order.getArea_id()));
			to_address.setText(order.getConsignee_address());
			to_mobile.setText(order.getConsignee_mobile());
			merchantName.setText(order.getMerchant().getName());
			to_time.setText(order.getDeliveryDate());
			// The total is shown after the currency sign without its fraction.
			flower_price_txt.setText("￥"+getPrice(order.getTotal_price()));
			getHeadImg(order.getMerchant_id());
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupTopBar();
		mTopBar.setLeftIsVisibility(true, false, true)
				.setCenterIsVisibility(true, true, false)
				.setRightIsVisibility(true, true, false)
				.setCenterTxt(getString(R.string.confirm_order))
				.setRightTxt(getString(R.string.cancel_order))
				.setLeftImage(R.drawable.back);
		// The boxes themselves ignore taps, which leaves the row handlers as the only way this
		// class changes the selection.
		mWeChatPay.setClickable(false);
		mYinLianPay.setClickable(false);
		mAliPay.setClickable(false);
		// The order id comes from the intent extra order_id; when that extra is absent, getOrderId
		// yields 0 and order 0 is requested.
		API.Config.GetService().orderDetail(getOrderId(), new Callback<Order>() {

			@Override
			public void success(Order order, Response response) {
				orderId = order.getId();
				mOrder = order;
				flowerPrice = order.getFlower_price();
				totalPrice = order.getTotal_price();
				freightPrice = order.getDelivery_price();
				Message message = new Message();
				message.obj = order;
				PayActivity.this.handler.sendMessage(message);			
			}

			@Override
			public void failure(RetrofitError error) {
				CommonToast.show(error.getMessage());
			}
		});
	}

	private void getHeadImg(int id) {
		ImageLoader.getInstance().displayImage(
				API.URL.MerchantAvatar(String.valueOf(id)), head_img,
				Data.imageOptions);
	}

	@OnClick(R.id.top_bar_left_area_layout)
	public void back() {
		finish();
	}

	@OnClick(R.id.top_bar_right_area_layout)
	public void cancelOrder() {
		new AlertDialog.Builder(this).setMessage(R.string.order_Del)
				.setPositiveButton("否", null)
				.setNegativeButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent mIntent = new Intent(PayActivity.this,
								OrderActivity.class);
						mIntent.putExtra("flag", "全部");
						startActivity(mIntent);
						PayActivity.this.finish();
					}
				}).show();
	}
	
	@OnClick(R.id.check_detail)
	public void checkDetail() {
		Intent intent = new Intent(this, ManifestActivity.class);
		intent.putExtra("flowerPrice", flowerPrice);
		intent.putExtra("totalPrice", totalPrice);
		intent.putExtra("freightPrice",freightPrice);
		startActivity(intent);
	}

	@OnClick(R.id.toPay)
	public void GoToPay(final Button button) {
		// The button stays disabled during the WeChat request and is enabled again in both of its
		// callbacks; the other branches re-enable it at once, and the pay result events enable it
		// as well.
		button.setEnabled(false);
		if (isWeChatPay()) {
			API.Config.GetService().wechatPay(getOrderId(), getMerchantId(),
					new Callback<WeChatPay>() {

						@Override
						public void success(WeChatPay wechatPay,
								Response response) {
							button.setEnabled(true);
							WeChatPay.Log("API success");
							// Exec gets the intent's order id as a string; a false result is
							// logged and shown in a dialog.
							if (!wechatPay.Exec(PayActivity.this, String
									.valueOf(getOrderId()))) {
								Log.e("WeChatPay", "调用微信支付失败");
								showErrorMessage("调用微信支付失败");
							}
						}

						@Override
						public void failure(RetrofitError error) {
							button.setEnabled(true);
							showErrorMessage(error.getMessage());
						}
					});
		} else if (isAliPay()) {
			button.setEnabled(true);
			// The order's detail is needed; before it has come, the tap does nothing.
			if (mOrder != null)
				AliPayActivity.show(this, mOrder);
		} else {
			// With no pay method checked, the tap does nothing beyond re-enabling the button.
			button.setEnabled(true);
		}
	}
	
	public void showErrorMessage(String message) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(
				message).create();
		alertDialog.show();
	}

	private int getOrderId() {
		return this.getIntent().getIntExtra("order_id", 0);
	}

	private int getMerchantId() {
		return this.getIntent().getIntExtra("merchant_id", 0);
	}

	// Keeps only the integer part of the price
	private String getPrice(float price) {
		// For example, String.valueOf(128.5f) is "128.5", and cutting at the dot leaves "128".
		String string = String.valueOf(price);
		return string.substring(0, string.indexOf("."));

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Events are received only between onStart and onStop, so a payment result that arrives
		// while the screen is stopped is not handled here.
		registerEventListener(true);
	}

	@Override
	protected void onStop() {
		unregisterEventListener();
		super.onStop();
	}
	
	public void goToOrderDetail(int orderId) {
		Intent intent = new Intent(this, OrderDetailActivity.class);
		intent.putExtra("order_id", orderId);
		// NEW_TASK together with CLEAR_TASK drops the existing task, this pay screen included,
		// before OrderDetailActivity starts.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("from_list", false);
		startActivity(intent);
	}
	
	/**
	 * The AliPay event leads to the detail screen only when its order id equals the intent's
	 * order_id; the pay button is re-enabled either way.
	 */
	public void onEvent(AliPayActivity.AliPayWapEvent event) {
		mToPay.setEnabled(true);
		if (getOrderId() == event.getOrder_id()) {
			goToOrderDetail(event.getOrder_id());
		}
	}

	public void onEvent(WeChatPay.WeChatPayEvent event) {
		mToPay.setEnabled(true);
		if (event.isSuccess()) {
			// Navigation needs a successful payment, an order id on the event and a match with
			// this screen's order; the id string is parsed with Integer.parseInt.
			if (event.hasOrderId() && event.isSameOrder(getOrderId())) {
				goToOrderDetail(Integer.parseInt(event.getOrderId()));
			} else {
				WeChatPay.Log("Don't have order id");
			}
		} else {
			event.isCancelByUser();
		}
	}
}
