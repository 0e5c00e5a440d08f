/*
 * Runs the registration screen. It validates the mobile, SMS code and both password fields,
 * requests a code with a 60-second on-screen countdown, then registers and logs in with the same
 * mobile and code. The countdown state is shared between the main-thread handler and a background
 * thread. The handler alone changes codeTime and, on a what==0 message, clears counting; the
 * thread only reads them and posts ticks. onStart, onPause and onStop each post what==0. The
 * auto-login success posts a UserLoginEvent, and onEvent, which takes that type, moves to the
 * member screen.
 */
package com.welnevex.flower.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.Result;
import com.welnevex.flower.models.User;
import com.welnevex.flower.util.BaseCheck;
import com.welnevex.flower.util.CommonToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@BindLayout(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {

	@InjectView(R.id.register_mobile_edt)
	protected EditText mobile_edt;
	@InjectView(R.id.register_code_edt)
	protected EditText code_edt;
	@InjectView(R.id.register_password_again_edt)
	protected EditText pwd_again_edt;
	@InjectView(R.id.register_password_edt)
	protected EditText pwd_edt;

	@InjectView(R.id.register_getCode_txt)
	protected TextView getCodeTxt;

	private ProgressDialog registerDialog;
	/**
	 * Static, so the remaining seconds are shared by every instance of this activity. 60 means no
	 * countdown is running, and the handler restores it to 60.
	 */
	private static volatile int codeTime = 60;
	/**
	 * Set from a code request until a what==0 message, which alone clears it; keeps the countdown
	 * thread looping.
	 */
	private volatile boolean counting = true;

	/**
	 * Snapshots of the trimmed inputs, taken once register's checks pass. The auto-login therefore
	 * uses the same mobile and code the registration sent, even if the fields change meanwhile.
	 */
	private String registerMobile;
	private String registerCode;
	private String registerPwd;
	private String registerPwdConfirmation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupTopBar();

		mTopBar.setLeftIsVisibility(true, false, true).setCenterIsVisibility(true, true, false).setRightIsVisibility(false)
				            .setCenterTxt(getString(R.string.new_register)).setLeftImage(R.drawable.back);

		// One dialog is reused for every attempt; it is shown before the register call and closed
		// from the callbacks.
		registerDialog = new ProgressDialog(this);
		registerDialog.setMessage(getString(R.string.register_ing));

	}

	@OnClick(R.id.top_bar_left_area_layout)
	public void back() {
		finish();
	}

	@OnClick(R.id.register_login_btn)
	public void onBackLogin() {
		redirectTo(LoginActivity.class, true);
	}

	@OnClick(R.id.register_agree_protocol_layout)
	public void registerProtocol() {
		redirectTo(ProtocolActivity.class,false);
	}

	@OnClick(R.id.register_submit_btn)
	public void register() {
		// infoCheck shows its own message and shake on failure, so an invalid form simply does
		// nothing here.
		if (infoCheck()) {
			registerMobile = getMobile();
			registerCode = getCode();
			registerPwd = getPassword();
			registerPwdConfirmation = getPasswordAgain();

			registerDialog.show();

			API.Config.GetService().register(registerMobile, registerCode, registerPwd, registerPwdConfirmation,new Callback<User>() {

						@Override
						public void success(final User user, Response response) {
							
							/* 注册成功后自动登录 */
							API.Config.GetService().loginByVerifyCode(  registerMobile, registerCode, new Callback<User>() {

										@Override
										public void success(final User user, Response response) {
											registerDialog.dismiss();
											Data.PostStickyEvent(new Data.UserLoginEvent(user));
										}

										@Override
										public void failure(RetrofitError retrofitError) {
											registerDialog.dismiss();
											CommonToast.show(retrofitError.getMessage());
										}
									});
						}

						@Override
						public void failure(RetrofitError retrofitError) {
							CommonToast.show(retrofitError.getMessage());
							// On registration failure the dialog is hidden; the login's answer
							// dismisses it.
							registerDialog.hide();
						}
					});
		}
	}

	/**
	 * A null user in the event leaves the screen unchanged.
	 */
	public void onEvent(Data.UserLoginEvent event) {
		if (event.user != null) 
		{
			redirectTo(MemberActivity.class);
		}

	}

	@OnClick(R.id.register_getCode_txt)
	public void getRegisterCode() {
		// A false result from hasText shows the empty-mobile message.
		if (!BaseCheck.hasText(mobile_edt)) {
			BaseCheck.edt_shake(this, mobile_edt);
			CommonToast.show(getApplicationContext(), R.string.mobileNull, Toast.LENGTH_SHORT);
		} else if (!BaseCheck.mobileRegular(mobile_edt)) {
			CommonToast.show(getApplicationContext(), R.string.rightMobile, Toast.LENGTH_SHORT);
			BaseCheck.edt_shake(this, mobile_edt);
		} else {

			// Blocks a second request while a request is running or a countdown is below 60.
			if (codeTime >= 60 && !counting) {
				// Set before the network call so a tap during the request fails the test above. It
				// is onStart's reset that first makes counting false.
				counting = true;
				String mobile = getMobile();

				API.Config.GetService().verifyCode(mobile, "register", new Callback<Result>() {

					@Override
					public void success(Result result,  Response response) {
						// With codeTime at 60, the thread sends 59 one-second ticks, taking it to
						// 1. It then sends what==0, which resets it to 60, and ends.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									while (counting) {
										// Reads codeTime and counting, which only the main-thread
										// handler changes.
										if (codeTime > 1) {
											Thread.sleep(1000);
											handler.sendEmptyMessage(1);
										} else {
											handler.sendEmptyMessage(0);
											break;
										}
									}
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();
					}

					@Override
					public void failure(RetrofitError retrofitError) {
						// A failed request posts what==0, which clears counting and restores the
						// label so the user can ask again.
						handler.sendEmptyMessage(0);
						CommonToast.show( retrofitError.getMessage());
					}
				});
			}

		}
	}
	/**
	 * Each getter trims surrounding whitespace, so a value typed with trailing spaces is sent
	 * without them.
	 */
	private String getMobile() {
		return mobile_edt.getText().toString().trim();
	}

	private String getCode() {
		return code_edt.getText().toString().trim();
	}

	private String getPassword() {
		return pwd_edt.getText().toString().trim();
	}

	/* 再次输入密码 */
	private String getPasswordAgain() {
		return pwd_again_edt.getText().toString().trim();
	}

	/* 注册信息合法性检测 */
	private boolean infoCheck() {
		boolean valid = false;

		if (!BaseCheck.hasText(mobile_edt)) {
			CommonToast.show(getApplicationContext(), R.string.mobileNull, Toast.LENGTH_SHORT);
			BaseCheck.edt_shake(this, mobile_edt);
		} else if (!BaseCheck.mobileRegular(mobile_edt)) {
			CommonToast.show(getApplicationContext(), R.string.rightMobile, Toast.LENGTH_SHORT);
			BaseCheck.edt_shake(this, mobile_edt);
		} else if (!BaseCheck.hasText(code_edt)) {
			CommonToast.show(getApplicationContext(), R.string.codeNull, Toast.LENGTH_SHORT);
			BaseCheck.edt_shake(this, code_edt);
		} else if (!BaseCheck.hasText(pwd_edt)) {
			CommonToast.show(getApplicationContext(), R.string.passwordNull, Toast.LENGTH_SHORT);
			BaseCheck.edt_shake(this, pwd_edt);
		} else if (!BaseCheck.pwdRegular(pwd_edt)) {
			CommonToast.show(getApplicationContext(), R.string.rightPwd, Toast.LENGTH_SHORT);
			BaseCheck.edt_shake(this, pwd_edt);
		} else if (!BaseCheck.hasText(pwd_again_edt)) {
			CommonToast.show(getApplicationContext(),R.string.passwordAgainNull,Toast.LENGTH_SHORT);
			BaseCheck.edt_shake(this, pwd_again_edt);
		} else if (!BaseCheck.conformCheck(pwd_edt, pwd_again_edt)) {
			CommonToast.show(getApplicationContext(), R.string.conform, Toast.LENGTH_SHORT);
			BaseCheck.edt_shake(this, pwd_again_edt);
		} else

		{
			valid = true;
		}

		return valid;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Resets the countdown when the screen leaves the foreground; a running thread exits at
		// its next loop check because counting is now false.
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The reset comes before event registration, so the code button is usable on each visit.
		handler.sendEmptyMessage(0);
		this.registerEventListener(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		handler.sendEmptyMessage(0);
		this.unregisterEventListener();
	}

	/**
	 * Built while the activity is constructed on the main thread, so it runs these getCodeTxt
	 * updates on the UI thread whichever thread posts the message.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The counting check drops a tick that a sleeping thread posts after a reset;
			// otherwise codeTime would fall to 59 right after being set back to 60.
			if (msg.what == 1 && counting) {
				codeTime--;
				getCodeTxt.setText(codeTime + " 秒");
			}
			if (msg.what == 0) {
				counting = false;
				codeTime = 60;
				getCodeTxt.setText(R.string.get_code);
			}
		}
	};
}
