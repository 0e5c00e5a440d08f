/*
 * Runs location updates in the background and reports the city to the app by broadcast. onCreate
 * starts a LocationClient with a listener. A fix with type 161 or 61 sends one success broadcast
 * with the city, after which broadcastState turns false and nothing more is sent. Any other type
 * sends a failure broadcast with a fixed message on every update until a success has gone out.
 * onDestroy stops the client.
 */
package com.welnevex.flower.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class ConsumerService extends Service {

    private LocationClient mLocClient;
    /**
     * Cleared only after a success broadcast; failure broadcasts leave it set, so they repeat.
     */
    private boolean broadcastState = true;

    public ConsumerService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getLocation();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void getLocation() {
        mLocClient = new LocationClient(getApplicationContext()); //声明LocationClient类
        mLocClient.registerLocationListener(new MyLocationListener()); //注册监听函数
        //设置相关参数
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // Asks for an update every 5000 ms; address lookup is enabled so that getCity has a value.
        option.setScanSpan(5000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                int locCode = bdLocation.getLocType();
                Intent intent = new Intent();
                if (locCode == 161 || locCode == 61) {
                    if (broadcastState) {
                        intent.putExtra("l_state", true);
                        intent.putExtra("l_city", bdLocation.getCity());
                        intent.setAction("com.welnevex.flower.activity.ConsumerService");
                        // Limiting the broadcast to this package means only the app's own
                        // receivers get it.
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                        broadcastState = false;
                    }
                } else {
                    if (broadcastState) {
                        intent.putExtra("l_state", false);
                        intent.putExtra("l_city", "定位失败");
                        intent.setAction("com.welnevex.flower.activity.ConsumerService");
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                    }
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocClient.stop();
    }
}
