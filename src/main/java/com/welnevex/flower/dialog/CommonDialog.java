/*
 * Static helpers for small UI feedback: centred long toasts, one of them with an image above the
 * text, and a confirmation dialog that places a phone call only after the user agrees.
 */
package com.welnevex.flower.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welnevex.flower.activity.R;

public class CommonDialog {

  /**
   * 显示一个简单的message toast
   *
   * @param message toast日志
   */
  public static void showToast(Context mContext, String message) {
    Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }

  /**
   * 显示有图片显示信息的提示
   *
   * @param mContext 上下文
   * @param message toast日志
   * @param resId 图片ID
   */
  public static void showToast(Context mContext, String message, int resId) {
    Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);
    toast.setGravity(Gravity.CENTER, 0, 0);
    // The cast relies on the default toast view being a LinearLayout; the background resource
    // replaces its usual look, and index 0 puts the image above the message text.
    LinearLayout linearLayout = (LinearLayout) toast.getView();
    linearLayout.setBackgroundResource(R.drawable.loadingbg);
    ImageView imageView = new ImageView(mContext);
    imageView.setImageResource(resId);
    linearLayout.addView(imageView, 0);
    toast.show();
  }

  public static void callSomeone(final Context context, final String mobile) {

    Log.d("AAAA", "您将要拨打电话:" + mobile);
    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
    dialog.setMessage("您将要拨打电话:" + mobile + "\n您确定需要拨打该电话吗？");
    dialog.setPositiveButton("拨号", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // ACTION_CALL dials straight away, which Android allows only when the app holds the
        // CALL_PHONE permission; the number is put into a tel URI.
        Intent intent = new Intent("android.intent.action.CALL");
        intent.setData(Uri.parse("tel://" + mobile));
        context.startActivity(intent);
      }
    });
    // The negative button does nothing itself; pressing it just closes the dialog.
    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
      }
    });
    dialog.create().show();
  }
}
