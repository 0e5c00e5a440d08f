/*
 * Checks a server for a newer app version and, when one exists, downloads and installs the APK.
 * check() shows a progress dialog and calls getServerVerCode, whose Retrofit callback compares the
 * server's version code with the installed one. The callback then shows either the update dialog,
 * a "latest version" dialog, or nothing. Accepting the update replaces myDialog with a horizontal
 * progress dialog, and downFile streams the APK on a new thread to external storage before install
 * opens it. myDialog is shared by every step, and getDialog makes sure it exists before use.
 */
package com.welnevex.flower.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;

import com.welnevex.flower.activity.R;
import com.welnevex.flower.data.API;
import com.welnevex.flower.models.Version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Update {

	public int newVerCode;

	public String newVerName;

	public String newVerContent;

	/**
	 * Only the value 2 is tested: with id 2, nothing is shown when no newer version exists.
	 */
	private int id = -1;

	private String url = "";

	public String updateMode = "1"; //更新类型 1暂不更新 2退出应用

	private Long fileSize = 1L;

	/**
	 * Holds the bytes read so far; it is reset to 0 after a successful download, so a later
	 * download starts its progress at zero.
	 */
	private int downLoadFileSize;

	private ProgressDialog myDialog;

	private Context context;

	public Update(Context context, int id) {
		this.context = context;
		this.id = id;
	}

	/** 获取当前版本 */
	public static int getVerCode(Context context) {
		// Returns -1 if the lookup fails, so any server code of 0 or more then counts as newer.
		int verCode = -1;
		try {
			verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verCode;
	}

	public static String getVerName(Context context) {
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}

	private void getDialog() {
		// Created once and then reused, so check and the version callback cancel the same dialog.
		if (myDialog == null) {
			myDialog = new ProgressDialog(context);
		}
	}

	/** 检测是否有新版本 */
	public void check() {
		getDialog();
		myDialog.setMessage("正在检测更新...");
		// The listener does nothing itself; pressing the button only dismisses the dialog, and the
		// version request still runs and its callback still fires.
		myDialog.setButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		myDialog.show();
		getServerVerCode();
	}

	public static String getApkName(Context context) {
		return context.getResources().getText(R.string.apk_name).toString();
	}

	public void getServerVerCode() {
		getDialog();
		API.Config.GetService().getVersionMsg(new Callback<Version>() {
			@Override
			public void success(Version version, Response response) {
				newVerCode = version.getValue();
				newVerName = version.getVersion();
				newVerContent = version.getContent();
				url = version.getUrl();
				Log.i("version", "url="+url);
				// For example, server value 12 against installed 11 opens the update dialog; 11
				// against 11 opens the "latest version" dialog unless id is 2.
				if (newVerCode > getVerCode(context)) {
					doNewVersionUpdate(url);
				} else if(id != 2) {
					notNewVersionShow();
				}
				myDialog.cancel();
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				// CommonToast.show(String) skips a null or empty message, so some failures show no
				// toast.
				CommonToast.show(retrofitError.getMessage());
				myDialog.cancel();
			}
		});
	}

	/** 提示框 */
	private void notNewVersionShow() {
		String verName = getVerName(context);
		StringBuffer sb = new StringBuffer();
		sb.append("当前版本:");
		sb.append(verName);
		sb.append("\n已是最新版,无需更新!");
		Dialog dialog = new AlertDialog.Builder(context).setMessage(sb.toString()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).create();
		dialog.show();
	}

	private void doNewVersionUpdate(final String url) {
		StringBuffer sb = new StringBuffer();
		sb.append("更新的内容\n");
		sb.append(newVerContent);
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("更新").setMessage(sb.toString()).setPositiveButton("更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A new dialog replaces the checking dialog, which was already cancelled; it
				// cannot be cancelled, so it stays until downFile closes it.
				myDialog = new ProgressDialog(context);
				myDialog.setCancelable(false);
				myDialog.setTitle("正在下载");
				myDialog.setMessage("小提示:\n若下载成功后更新失败，请把本程序卸载。\n再从内存卡根目录找到" + Update.getApkName(context) + "重新安装即可。");
				myDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				downFile(url);
			}
		});

		// Both modes use the same button label, but in mode 2 pressing it ends the process; any
		// other mode adds no negative button, leaving only the update choice.
		if (updateMode.equals("1")) {
			builder.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			});
		} else if (updateMode.equals("2")) {
			builder.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					System.exit(0);
				}
			});
		}

		Dialog dialog = builder.create();
		// Returning true consumes every key, including Back, so only the dialog's buttons can
		// close it.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});

		dialog.show();
	}

	private void downFile(final String url) {
		myDialog.show();
		// Key events are swallowed here too, so together with setCancelable(false) the progress
		// dialog stays until downFile cancels it.
		myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});

		new Thread() {
			@Override
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					File file = null;
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					// The response's content length becomes the progress bar maximum, and each
					// chunk read moves the bar forward.
					fileSize = entity.getContentLength();
					myDialog.setMax(fileSize.intValue());
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {
						// Saves the file in the external storage root under the name from
						// R.string.apk_name, which matches the hint in the download dialog, and
						// deletes any earlier copy first.
						file = new File(Environment.getExternalStorageDirectory(), getApkName(context));
						if (file.exists()) {
							file.delete();
						}
						Log.i("update", "rr=" + file.getCanonicalPath());
						fileOutputStream = new FileOutputStream(file);
						// Copies the stream in chunks of up to 1024 bytes, adding each read count
						// to downLoadFileSize and passing the total to the progress bar.
						byte[] buf = new byte[1024];
						int ch = -1;
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							downLoadFileSize += ch;

							myDialog.setProgress(downLoadFileSize);
						}
						fileOutputStream.flush();
						is.close();
					}
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					myDialog.cancel();
					downLoadFileSize = 0;
					// install is reached only when no exception occurred; a protocol or IO error
					// only logs and cancels the dialog.
					install(file);
				} catch (ClientProtocolException e) {
					Log.d("update", "ClientProtocolException ：" + e);
					e.printStackTrace();
					myDialog.cancel();
				} catch (IOException e) {
					Log.d("update", "IOException ：" + e);
					e.printStackTrace();
					myDialog.cancel();
				}
			}
		}.start();
	}

	private void install(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// Opens the file URI with the APK MIME type. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
		// context start it, and the resolveActivity check skips the start when no app can handle
		// the intent.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(intent);
		}
	}
}
