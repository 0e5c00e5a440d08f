/*
 * Home screen that starts a location service, receives its broadcasts, and shows either the
 * located city with its picture or a failure hint. MyReceiver stores the broadcast's state and
 * city in static fields and posts message 0 or 1 to the handler, which updates the views. onStart
 * replays message 0 when a location has already arrived, so a recreated screen shows it again. The
 * service and receiver are set up in onCreate and torn down in onDestroy, and two back presses
 * within two seconds stop the service and call App.Exit.
 */
package com.welnevex.flower.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.App;
import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.flower.R;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.dialog.CommonDialog;
import com.welnevex.flower.models.City;
import com.welnevex.flower.util.Update;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

@BindLayout(R.layout.activity_index)
public class IndexActivity extends BaseActivity {


    @InjectView(R.id.index_current_city_txt)
    protected TextView current_city;
    @InjectView(R.id.index_fail_layout)
    protected LinearLayout index_fail_lay;
    @InjectView(R.id.index_fail_hint_txt)
    protected TextView fail_hint_txt;
    @InjectView(R.id.index_fail_city_txt)
    protected TextView fail_txt;
    @InjectView(R.id.index_current_city_img)
    protected CircleImageView city_img;
    @InjectView(R.id.index_succeed_layout)
    protected LinearLayout index_succeed_lay;

    /**
     * Static, so it outlives any one instance. It becomes true only when message 0 finds the
     * located city in the loaded city list, and it gates currentCity.
     */
    private static boolean locationResult = false;//定位状态结果
    /**
     * Written by MyReceiver from the l_state extra; onStart reads it to decide whether to replay a
     * result.
     */
    public static boolean located = false;//监听器得到的定位状态
    public Intent intentService = null;
    private MyReceiver receiver = null;
    /**
     * Static city name from the last broadcast; it starts as placeholder text shown while
     * locating.
     */
    public static String location_city = "正在定位";//定位城市

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTopBar();

        mTopBar.setLeftIsVisibility(false)
                .setCenterIsVisibility(true, true, false)
                .setRightIsVisibility(true, false, true)
                .setCenterTxt("送花去哪")
                .setRightImage(R.drawable.index_login)
                .setTopBarBackground(R.color.transparent);


        Log.i("index", "index");

        // 启动定位服务，并接收其广播的定位结果
        intentService = new Intent(this, ConsumerService.class);
        startService(intentService);
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts carrying this exact action string reach MyReceiver.
        filter.addAction("com.welnevex.flower.activity.ConsumerService");
        registerReceiver(receiver, filter);


        Log.i("index", "indexEed");
        // 检查服务器上的版本号以自动更新
        Update update = new Update(IndexActivity.this, 2);
        update.getServerVerCode();

    }


    //点击当前城市并进入详情页
    @OnClick(R.id.index_current_city_layout)
    public void currentCity() {
        // Does nothing until a successful lookup has set locationResult; the city name then goes
        // to SceneActivity as cityName.
        if (locationResult) {
            Intent intent = new Intent(this, SceneActivity.class);
            intent.putExtra("cityName", location_city);
            startActivity(intent);
        }
    }

    //跳转到登录页
    @OnClick(R.id.top_bar_right_area_layout)
    public void onClickMember() {
        Intent toLoginIntent = new Intent(this, MemberActivity.class);
        startActivity(toLoginIntent);

    }

    //跳转到其他城市
    @OnClick(R.id.index_remote_city_layout)
    public void onClickRemoteCity() {
        Intent intent = new Intent(this, SelectCityActivity.class);
        intent.putExtra("from", "other");
        startActivity(intent);
    }

    //跳转到专题页
    @OnClick(R.id.index_topic_layout)
    public void onClickTopic() {
        Intent intent = new Intent(this, TopicActivity.class);
        startActivity(intent);
    }

    private long time;

    //两秒内连按两次返回键退出应用程序
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a press counts; held-key repeats fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            long time_ = System.currentTimeMillis();
            // time starts at 0, so the first press always takes the else branch. Example: presses
            // at T and T+1500 ms exit, while a press at T+2500 only restarts the window and shows
            // the toast again.
            if (time_ - time < 2000) {
                stopService(intentService);
                MobclickAgent.onKillProcess(this);
                App.Exit();
            } else {
                time = time_;
                CommonDialog.showToast(getApplicationContext(), "再按一次退出速递花客户端");
            }
            // Returning true marks the back press as handled instead of passing it to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // located is static, so a result received by an earlier instance is shown again; message 0
        // reruns the city lookup with location_city.
        if (located)
            handler.sendEmptyMessage(0);
    }

    @Override
    protected void onDestroy() {
        // Undoes the startService and registerReceiver calls from onCreate.
        stopService(intentService);
        this.unregisterReceiver(receiver);
        super.onDestroy();
    }

    //0-成功 1-失败
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 looks the name up in the loaded cities. Not found: the fail text shows the
            // name and the hint becomes visible. Found: locationResult turns true, the success
            // layout replaces the fail layout, and the picture loads from API.URL.CityPicture for
            // the city's id.
            if (msg.what == 0) {
                City city = Data.CitesLoadedEvent.GetCityByName(location_city);
                if (city == null) {
                    fail_txt.setText(location_city);
                    fail_hint_txt.setVisibility(View.VISIBLE);
                } else {
                    locationResult = true;
                    index_succeed_lay.setVisibility(View.VISIBLE);
                    index_fail_lay.setVisibility(View.GONE);
                    current_city.setText(location_city);
                    ImageLoader.getInstance().displayImage(API.URL.CityPicture(city.getId()),
                            city_img, Data.imageOptions);
                }

            }
            // Message 1 shows the broadcast's city text but hides the hint.
            if (msg.what == 1) {
                fail_txt.setText(location_city);
                fail_hint_txt.setVisibility(View.GONE);
            }
        }
    };

    //接收器类
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing l_state counts as not located. Both branches read l_city; only the message
            // sent differs.
            located = intent.getBooleanExtra("l_state", false);
            if (located) {
                location_city = intent.getStringExtra("l_city");
                handler.sendEmptyMessage(0);
            } else {
                location_city = intent.getStringExtra("l_city");
                handler.sendEmptyMessage(1);
            }
        }

    }
}
