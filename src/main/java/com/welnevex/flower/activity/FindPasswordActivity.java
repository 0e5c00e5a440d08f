/*
 * Resets a forgotten password. A verification code is requested for the entered mobile number, and
 * then the new password is sent with that mobile and code. getCode and infoCheck check the fields
 * in a fixed order, shaking the first bad field and toasting the reason. A worker thread and the
 * handler share codeTime and counting to run a 60-second countdown on the get-code label. onStart,
 * onPause and onStop each post the reset message.
 */
package com.welnevex.flower.activity;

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
import com.welnevex.flower.R;
import com.welnevex.flower.data.API;
import com.welnevex.flower.models.Result;
import com.welnevex.flower.util.BaseCheck;
import com.welnevex.flower.util.CommonToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 忘记密码界面
 */
@BindLayout(R.layout.activity_find_password)
public class FindPasswordActivity extends BaseActivity {

    @InjectView(R.id.forget_getCode_txt)
    protected TextView getCode;
    @InjectView(R.id.forget_code_edit)
    protected EditText forget_code_edit;
    @InjectView(R.id.forget_newPassword_edit)
    protected EditText newPwd_edit;
    @InjectView(R.id.forget_mobile_edit)
    protected EditText forget_mobile_edit;
    /**
     * Static, so every instance of this activity shares the count. 60 means idle, and only the
     * handler's what == 1 branch lowers it.
     */
    private static volatile int codeTime = 60;
    /**
     * Set from a code request until the what == 0 message, which alone sets it false; keeps the
     * countdown thread looping.
     */
    private volatile boolean counting = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTopBar();
        mTopBar.setLeftIsVisibility(true, false, true).setCenterIsVisibility(true, true, false).setRightIsVisibility(false)
                .setCenterTxt(getString(R.string.findPassword)).setLeftImage(R.drawable.back);
    }

    @OnClick(R.id.top_bar_left_area_layout)
    public void back() {
        finish();
    }

    @OnClick(R.id.forget_savePassword_but)
    public void savePassword() {
        // Nothing is sent unless infoCheck passes. The server's message is toasted on success and
        // the Retrofit error message on failure; the fields stay as they are.
        if (infoCheck()) {
            API.Config.GetService().forgotPwd(getMobileTxt(), getCodeTxt(), getNewPwdTxt(), new Callback<Result>() {
                @Override
                public void success(Result result, Response response) {
                    CommonToast.show(result.getMessage());
                }

                @Override
                public void failure(RetrofitError error) {
                    CommonToast.show(error.getMessage());
                }
            });
        }
    }

    /**
     * Checks the mobile field the same way infoCheck does. It then requests a code only when the
     * countdown is idle, meaning codeTime is at 60 and counting is false. A tap during a countdown
     * or while a request is pending does nothing.
     */
    @OnClick(R.id.forget_getCode_txt)
    public void getCode() {
        // A false hasText leads to the mobileNull message, so it marks an empty field.
        if (!BaseCheck.hasText(forget_mobile_edit)) {
            BaseCheck.edt_shake(this,
                    forget_mobile_edit);
            CommonToast.show(getApplicationContext(), R.string.mobileNull, Toast.LENGTH_SHORT);
        } else if (!BaseCheck.mobileRegular(forget_mobile_edit)) {
            BaseCheck.edt_shake(this,
                    forget_mobile_edit);
            CommonToast.show(getApplicationContext(), R.string.rightMobile, Toast.LENGTH_SHORT);
        } else if(codeTime>=60 && !counting){
            // Set before the request, so a second tap sends none and the thread started on success
            // keeps looping.
            counting = true;
            API.Config.GetService().verifyCode(getMobileTxt(), "forgot-password", new Callback<Result>() {
                @Override
                public void success(Result result, Response response) {
                    // The worker only posts what == 1 ticks. The handler alone changes codeTime
                    // and the label, on the main thread.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                while (counting) {
                                    // One tick per second from 60: the label reads 59秒 after the
                                    // first second and 1秒 after 59 seconds, then the one reset
                                    // message follows and the thread ends.
                                    if(codeTime>1){
                                        Thread.sleep(1000);
                                        handler.sendEmptyMessage(1);
                                    }else{
                                        handler.sendEmptyMessage(0);
                                        break;
                                    }
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    thread.start();
                }

                @Override
                public void failure(RetrofitError error) {
                    // Posting the reset clears the counting flag set before the request, so the
                    // user can tap again after a failed send.
                    handler.sendEmptyMessage(0);
                    CommonToast.show(error.getMessage());
                }
            });


        }
    }

    /**
     * Returns true only when the mobile, code and new password all pass. The checks stop at the
     * first failure. For example, a valid mobile with an empty code shakes the code field and
     * shows codeNull without looking at the password. An empty new password and one that fails
     * pwdRegular both show newPwdAlert.
     */
    private boolean infoCheck() {
        if (!BaseCheck.hasText(forget_mobile_edit)) {
            BaseCheck.edt_shake(this,
                    forget_mobile_edit);
            CommonToast.show(getApplicationContext(), R.string.mobileNull, Toast.LENGTH_SHORT);
        } else if (!BaseCheck.mobileRegular(forget_mobile_edit)) {
            BaseCheck.edt_shake(this,
                    forget_mobile_edit);
            CommonToast.show(getApplicationContext(), R.string.rightMobile, Toast.LENGTH_SHORT);
        } else if (!BaseCheck.hasText(forget_code_edit )) {
            BaseCheck.edt_shake(this, forget_code_edit);
            CommonToast.show(getApplicationContext(), R.string.codeNull, Toast.LENGTH_SHORT);
        } else if (!BaseCheck.hasText(newPwd_edit)) {
            BaseCheck.edt_shake(this, newPwd_edit);
            CommonToast.show(getApplicationContext(), R.string.newPwdAlert, Toast.LENGTH_SHORT);
        } else if (!BaseCheck.pwdRegular(newPwd_edit)) {
            BaseCheck.edt_shake(this, newPwd_edit);
            CommonToast.show(getApplicationContext(), R.string.newPwdAlert, Toast.LENGTH_SHORT);
        } else {
            return true;
        }
        return false;
    }

    private String getMobileTxt(){
        return forget_mobile_edit.getText().toString().trim();
    }
    private String getCodeTxt(){
        return forget_code_edit.getText().toString().trim();
    }

    private String getNewPwdTxt(){
        return newPwd_edit.getText().toString().trim();
    }


    /**
     * The handler is built with the no-argument constructor while the activity is constructed, so
     * it runs on the main looper and may set getCode directly. what == 1 lowers codeTime only
     * while counting is true, so ticks that arrive after a reset are ignored. what == 0 ends the
     * countdown, puts codeTime back to 60 and restores the get_code text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && counting) {
                codeTime--;
                getCode.setText(codeTime + "秒");
            }
            if (msg.what == 0) {
                counting = false;
                codeTime = 60;
                getCode.setText(R.string.get_code);
            }

        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing or stopping resets the countdown and the label, and the worker thread leaves its
        // loop at its next check of counting.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This reset clears the initial true value of counting, which is what first lets getCode
        // send a request. It also puts the get_code text on the label.
        handler.sendEmptyMessage(0);
    }
}
