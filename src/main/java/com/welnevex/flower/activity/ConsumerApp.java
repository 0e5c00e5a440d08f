/*
 * Application setup. At process start it initializes the map SDK, the shared image loader and an
 * icon push helper. On app start it tries an automatic login and starts loading the city list, and
 * the login outcome is posted as a sticky UserLoginEvent carrying either the user or null.
 */
package com.welnevex.flower.activity;

import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;
import com.welnevex.core.App;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.User;
import com.welnevex.flower.util.IconPushHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConsumerApp extends App {
    public static final String API_HOST = "api.shop.example";
    public ConsumerApp() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The map SDK takes the application context, which is there from onCreate on.
        SDKInitializer.initialize(this);
        // ImageLoader.getInstance is a shared singleton that has to be initialized once, here with
        // the default configuration, before any screen loads images through it.
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(configuration);
        IconPushHandler icon = new IconPushHandler(getApplicationContext(), getString(R.string.app_name),
                BitmapFactory.decodeResource(getResources(), R.drawable.c_icon));
        icon.createIconPush();
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
        // Both outcomes post an event, so listeners get a result even when the login fails.
        API.Config.GetService().autoLogin(new Callback<User>() {
            @Override
            public void success(User user, Response response) {
                Data.PostStickyEvent(new Data.UserLoginEvent(user));
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Data.PostStickyEvent(new Data.UserLoginEvent(null));
            }
        });

        // Started here so that screens such as the calendar can later resolve city names to ids.
        Data.CitesLoadedEvent.load();
    }
}
