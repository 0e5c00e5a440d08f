/*
 * Shows a dialog where a user asks the server for a login code sent to the given mobile number and
 * then logs in with it. A tap on the code text starts a verifyCode request. On success, a
 * background thread posts one tick per second to the handler, which counts codeTime down on the
 * label and finally posts a reset. The reset message (what 0) is the only place that clears
 * counting and restores codeTime to 60. onStart sends it, so code requests work only after the
 * dialog has started. Submitting calls loginByVerifyCode with the typed code and, on success,
 * posts a sticky login event and dismisses.
 */
package com.welnevex.flower.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welnevex.flower.activity.R;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.Result;
import com.welnevex.flower.models.User;
import com.welnevex.flower.util.BaseCheck;
import com.welnevex.flower.util.CommonToast;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CodeDialog extends Dialog implements OnClickListener {

  private EditText codeEdit;
  private TextView getCode;
  private Button codeSubmit, codeCancel;

  private Context context;
  private String mobile = null;
  /**
   * Static, so every CodeDialog shares one countdown; the handler and the ticking thread both read
   * and write it, hence volatile.
   */
  private static volatile int codeTime = 60;
  /**
   * Set from a code request until the reset message (what 0), which alone clears it; keeps the
   * countdown thread looping.
   */
  private volatile boolean counting = true;

  /**
   * theme is passed to Dialog; mobile is the number sent with both the code request and the login
   * request.
   */
  public CodeDialog(Context context, int theme, String mobile) {
    super(context, theme);
    this.mobile = mobile;
    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.getcode_dialog);

    codeEdit = (EditText) findViewById(R.id.order_code_edt);
    getCode = (TextView) findViewById(R.id.order_getCode_txt);
    codeCancel = (Button) findViewById(R.id.order_cancel_button);
    codeSubmit = (Button) findViewById(R.id.order_ok_button);

    getCode.setOnClickListener(this);
    codeCancel.setOnClickListener(this);
    codeSubmit.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.order_getCode_txt) {
      // Taps are ignored while a request or a countdown is running.
      if (codeTime < 60 || counting) {
        return;
      }
      // Set before the request is sent, so a second tap during the network call is also ignored.
      counting = true;
      API.Config.GetService().verifyCode(mobile, "verify-login", new Callback<Result>() {
        @Override public void success(Result result, Response response) {
          new Thread(new Runnable() {
            @Override public void run() {
              try {
                // Each pass sleeps one second and then posts a tick. Once codeTime reaches 1 it
                // posts one reset and ends. Starting from 60, 59 ticks show 59秒 down to 1秒.
                while (counting) {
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
        @Override public void failure(RetrofitError error) {
          // A failed request resets the label and clears counting, so the user can tap again right
          // away.
          handler.sendEmptyMessage(0);
          CommonToast.show(error.getMessage());
        }
      });
    }
    // The ids are tested in separate ifs, but a view has one id, so only one branch runs per tap.
    if (id == R.id.order_ok_button) {
      if (!BaseCheck.hasText(codeEdit)) {
        BaseCheck.edt_shake(context, codeEdit);
        CommonToast.show(context, R.string.codeNull, Toast.LENGTH_SHORT);
        return;
      }
      // getCode() here is the method returning the trimmed typed text, not the getCode label
      // field.
      API.Config.GetService().loginByVerifyCode(mobile, getCode(), new Callback<User>() {
        @Override public void success(User user, Response response) {
          // The event is sticky, so subscribers that register later still receive the logged-in
          // user.
          Data.PostStickyEvent(new Data.UserLoginEvent(user));
          dismiss();
        }
        @Override public void failure(RetrofitError error) {
          CommonToast.show(error.getMessage());
        }
      });
    }
    if (id == R.id.order_cancel_button) {
      // hide() keeps the dialog for reuse, unlike the dismiss() after a successful login.
      hide();
    }
  }

  @Override protected void onStart() {
    super.onStart();
    // 重置倒计时
    handler.sendEmptyMessage(0);
    // Sticky registration delivers any pending UserLoginEvent to onEvent at once.
    EventBus.getDefault().registerSticky(this);
  }

  @Override protected void onStop() {
    // 对话框停止时重置倒计时
    handler.sendEmptyMessage(0);
    super.onStop();
    // Unregisters after super.onStop(); registration happens in onStart, so the two stay paired
    // across show and hide.
    EventBus.getDefault().unregister(this);
  }

  // EventBus 注册需要至少一个 onEvent 方法
  public void onEvent(Data.UserLoginEvent loginEvent) {

  }

  /**
   * Created with no Looper argument, so it handles messages on the thread that constructs the
   * dialog, which lets the countdown thread update the label through it. what 1 is one tick, what
   * 0 a reset; other values do nothing.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(final Message msg) {
      super.handleMessage(msg);
      if (msg.what == 1) {
        // Example: the first tick takes 60 to 59; the thread checks this shared value against 1
        // before each sleep, so it stops once a tick has brought it down to 1.
        codeTime -= 1;
        getCode.setText(codeTime + "秒");
      }
      // 重置倒计时
      if (msg.what == 0) {
        counting = false;
        codeTime = 60;
        getCode.setText(R.string.get_code);
      }
    }
  };

  /**
   * Returns the typed code with surrounding whitespace trimmed; submit only calls this after
   * BaseCheck.hasText has accepted the field.
   */
  public String getCode() {
    return codeEdit.getText().toString().trim();
  }
}
