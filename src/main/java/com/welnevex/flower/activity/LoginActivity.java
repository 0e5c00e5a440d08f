/*
 * Login screen that validates the mobile number and password on submit, sends them through the
 * login service and, on success, posts a user-login event. The activity listens for that same
 * event between onStart and onStop and moves to the member screen when the event carries a user,
 * so navigation happens through the event rather than inside the request callback. Other clicks
 * open registration, password recovery or the protocol page, and the top bar's left area closes
 * the screen.
 */
package com.welnevex.flower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.core.IResultResponse;
import com.welnevex.flower.R;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.User;
import com.welnevex.flower.util.BaseCheck;
import com.welnevex.flower.util.CommonToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@BindLayout(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @InjectView(R.id.login_mobile_edt) protected EditText mMobileEditText;

    @InjectView(R.id.login_password_edt) protected EditText mPasswordEditText;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setupTopBar();
        this.mTopBar.setLeftIsVisibility(true, false, true)
                .setCenterIsVisibility(true, true, false)
                .setRightIsVisibility(false)
                .setCenterTxt(getString(R.string.login))
                .setLeftImage(R.drawable.back);
    }

    @OnClick(R.id.top_bar_left_area_layout ) public void back() {
        finish();
    }

    /** 点击注册按钮 */
    @OnClick(R.id.login_register_btn ) public void onClickRegister() {
        this.redirectTo(RegisterActivity.class, true);
    }

    /** 忘记密码 */
    @OnClick(R.id.login_forget_password_txt ) public void toForget() {
        this.redirectTo(FindPasswordActivity.class, false);
    }

    /** 用户协议 */
    @OnClick(R.id.login_agree_protocol_layout) public void agreeProtocol() {
        this.redirectTo(ProtocolActivity.class, false);
    }

    /** 登陆 */
    @OnClick(R.id.login_submit_btn) public void login() {
        final String mobile = this.getMobile();
        final String password = this.getPassword();

        // Checks run in order and stop at the first failure, which shows a toast and shakes the
        // offending field: an empty mobile, then a mobile rejected by mobileRegular, then an empty
        // password. For example, an empty mobile with an empty password reports only the mobile
        // and sends no request.
        if (mobile.length() == 0) {
            CommonToast.show(R.string.mobileNull);
            BaseCheck.edt_shake(this,this.mMobileEditText);
        } else if (!BaseCheck.mobileRegular(mobile)) {
            CommonToast.show(R.string.rightMobile);
            BaseCheck.edt_shake(this,this.mMobileEditText);
        } else if(password.length() == 0) {
            CommonToast.show(R.string.passwordNull);
            BaseCheck.edt_shake(this,this.mPasswordEditText);
        } else {
            // The request is asynchronous. A failure shows the error's message, and a success does
            // no navigation itself but posts the event that onEvent below reacts to.
            API.Config.GetService().login(mobile, password, new Callback<User>() {
                @Override
                public void success(User user, Response response) {
                    Data.PostStickyEvent(new Data.UserLoginEvent(user));
                }

                @Override
                public void failure(RetrofitError error) {
                    CommonToast.show(error.getMessage());
                }
            });
        }
    }

    /** 获取手机号 */
    public String getMobile() {
        return this.mMobileEditText.getText().toString();
    }

    /** 获取密码 */
    public String getPassword() {
        return this.mPasswordEditText.getText().toString();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering after super.onStart and unregistering before super.onStop limits event
        // delivery to the time the activity is started.
        this.registerEventListener(true);
    }

    @Override
    protected void onStop() {
        this.unregisterEventListener();
        super.onStop();
    }

    public void onEvent(Data.UserLoginEvent event) {
        // A login event with a null user is ignored, leaving the user on this screen.
        if ((event.user != null)) {
            this.redirectTo(MemberActivity.class);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, IResultResponse resultResponse) {
        super.startActivityForResult(intent, resultResponse);
    }
}
