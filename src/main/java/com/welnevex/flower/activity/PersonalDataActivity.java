/*
 * Shows the member profile editing page in the inherited WebView and feeds native choices back
 * into it. A user login event stores the user and loads that user's amend page. updateUser fetches
 * the user again and posts the result as a sticky login event, with null on failure, and that
 * event reaches the same handler. A city picked in SelectCityActivity is held in city and pushed
 * into the page through a setCity script call when the next page load finishes.
 */
package com.welnevex.flower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnevex.core.IResultResponse;
import com.welnevex.core.WebViewActivity;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PersonalDataActivity extends WebViewActivity {

	protected User user;

	/**
	 * The city picked in SelectCityActivity, handed to the page once it has loaded again.
	 */
	protected String city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTopBar().setRightIsVisibility(false)
				.setLeftIsVisibility(true, false, true)
				.setCenterIsVisibility(true, true, false);
		setTitle("编辑资料");
		setLeftImage(R.drawable.back);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// city is cleared after one use, so each pick reaches the page once; when no pick
				// is pending, the finished load is left alone.
				if (city != null) {
					view.loadUrl("javascript:setCity('" + city + "')");
					city = null;
				}
			}
		});
	}

	private void setup() {
		// A null user, as posted when autoLogin fails, leaves the current page in place.
		if (user != null) {
			this.loadUrl(API.URL.memberAmend(user.getId()));
		}
	}

	public void onEvent(Data.UserLoginEvent event) {
		this.user = event.user;
		setup();
	}

	public void changedPwd() {
		redirectTo(ChangedPwdActivity.class, false);
	}

	public void selectCity() {
		startActivityForResult(new Intent(this, SelectCityActivity.class), new IResultResponse() {
			@Override
			public void onResult(int resultCode, Intent data) {
				if (resultCode == RESULT_OK) {
					city = data.getStringExtra("cityName");
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		registerEventListener(true);
	}

	@Override
	protected void onStop() {
		unregisterEventListener();
		super.onStop();
	}

	public void updateUser() {
		API.Config.GetService().autoLogin(new Callback<User>() {
			@Override
			public void success(User user, Response response) {
				Data.PostStickyEvent(new Data.UserLoginEvent(user));
			}

			@Override
			public void failure(RetrofitError error) {
				Data.PostStickyEvent(new Data.UserLoginEvent(null));
			}
		});
	}
}
