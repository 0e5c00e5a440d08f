/*
 * Settings screen that shows the cache size, clears the cache, toggles two notification switches,
 * checks for updates, and logs out. Login state arrives as Data.UserLoginEvent while the activity
 * is registered between onStart and onStop. onEvent stores the user and setup shows or hides the
 * logout button and the order-switch row. A successful logout posts a sticky event with a null
 * user, which comes back through onEvent and hides them. Cache work runs on a background thread,
 * and results reach the views through handler as message 0 (refresh the size label) or 1
 * (nothing-to-clean toast).
 */
package com.welnevex.flower.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.welnevex.flower.util.CommonToast;
import com.welnevex.flower.util.DataCleanManager;
import com.welnevex.flower.util.Update;
import com.welnevex.flower.views.WiperSwitch;

import java.io.File;

import retrofit.RetrofitError;
import retrofit.client.Response;

@BindLayout(R.layout.activity_setting)
public class SettingActivity extends BaseActivity implements WiperSwitch.OnChangedListener {
    protected User user;
    @InjectView(R.id.cacheCount_txt)
    protected TextView cacheCount_txt;
    @InjectView(R.id.switchActivities)
    protected WiperSwitch switchActivities;
    @InjectView(R.id.logout)
    protected Button mLogout;
    @InjectView(R.id.switchOrder)
    protected WiperSwitch switchOrder;
    /**
     * Written by getCache on the main thread or the clearing thread, and read by handler on the
     * main thread after message 0.
     */
    private String cacheCount = "0.0KB";
    /**
     * Created on the main thread, so the worker thread in clearCache can touch views only by
     * sending it messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    cacheCount_txt.setText(cacheCount);
                    break;
                case 1:
                    CommonToast.show(getApplicationContext(), R.string.cleanInfo, Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick(R.id.logout)
    public void onLogoutClicked() {
        API.Config.GetService().logout(new retrofit.Callback<Result>() {
            @Override
            public void success(Result result, Response response) {
                // Posting a null user as sticky makes this screen, and any later subscriber, treat
                // the app as logged out; the UI change happens in onEvent, not here.
                Data.PostStickyEvent(new Data.UserLoginEvent(null));
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                CommonToast.show(retrofitError.toString());
            }
        });
    }

    public void onEvent(Data.UserLoginEvent event) {
        user = event.user;
        setup();
    }

    /**
     * A null user hides the logout button and the whole row that contains switchOrder (its parent
     * view), not just the switch.
     */
    public void setup() {
        if (user == null) {
            mLogout.setVisibility(View.GONE);
            ((View) switchOrder.getParent()).setVisibility(View.GONE);
        } else {
            mLogout.setVisibility(View.VISIBLE);
            ((View) switchOrder.getParent()).setVisibility(View.VISIBLE);
        }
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTopBar();
        mTopBar.setLeftIsVisibility(true, false, true).setCenterIsVisibility(true, true, false)
                .setRightIsVisibility(false).setCenterTxt(getString(R.string.setting)).setLeftImage(R.drawable.back);
        switchOrder.setOnChangedListener(this);
        switchActivities.setOnChangedListener(this);
        getCache();
    }

    @OnClick(R.id.top_bar_left_area_layout)
    public void back() {
        finish();
    }

    @OnClick(R.id.go_about)
    public void about() {
        redirectTo(AboutActivity.class, false);
    }

    @OnClick(R.id.cleanCache_layout)
    public void clearCache() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Files are deleted only when the folder is larger than 0; getCache then posts
                    // the new size. An empty folder only gets the toast from message 1.
                    if (DataCleanManager.getFolderSize(new File(Data.CACHE_DIR)) > 0) {
                        DataCleanManager.deleteFolderFile(Data.CACHE_DIR, false);
                        getCache();
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
        // The two switches are told apart by identity. Each change shows a toast that matches the
        // new state.
        if (wiperSwitch == switchOrder) {
            if (checkState == true) {
                CommonToast.show(getApplicationContext(), R.string.openOrderAlert, Toast.LENGTH_SHORT);
            } else {
                CommonToast.show(getApplicationContext(), R.string.closeOrderAlert, Toast.LENGTH_SHORT);
            }
        }
        if (wiperSwitch == switchActivities) {
            if (checkState == true) {
                CommonToast.show(getApplicationContext(), R.string.openActivitiesAlert, Toast.LENGTH_SHORT);
            } else {
                CommonToast.show(getApplicationContext(), R.string.closeActivitiesAlert, Toast.LENGTH_SHORT);
            }
        }
    }

    private void getCache() {
        try {
            // Also called from the clearing thread, which is why the label is updated through
            // handler instead of directly.
            cacheCount = DataCleanManager.getCacheSize(new File(Data.CACHE_DIR));
            handler.sendEmptyMessage(0);
            Log.i("cache", cacheCount + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.update_version)
    public void update() {
        // The constructor receives this activity and the value 1; check() runs the version check.
        Update update = new Update(this, 1);
        update.check();
    }


}
