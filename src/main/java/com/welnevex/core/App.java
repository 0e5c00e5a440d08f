/*
 * Base Application that the rest of the app reaches through static members. The constructor stores
 * the instance. onCreate then installs a process-wide cookie handler backed by
 * PreferencesCookieStore, tracks live activities through lifecycle callbacks, subscribes to
 * EventBus and finally calls the onAppStart hook. Any thread can post a ToastMessage on the
 * default bus, and it is shown on the main thread. Static helpers cover JSON through one shared
 * Gson, UTF-8 file reads and writes, and closing the whole app through the tracked activity list.
 */
package com.welnevex.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;
import android.os.StrictMode;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;

/**
 * Base application: JSON, files, the open activities, toasts posted as events and the session
 * cookie, kept across restarts by PreferencesCookieStore.
 */
public class App extends Application {

    /**
     * Set in the constructor rather than in onCreate, so GetInstance returns it as soon as the
     * object exists.
     */
    protected static App instance;

    /**
     * Filled and emptied only by the lifecycle callbacks registered in onCreate; Exit reads it.
     */
    protected static final List<Activity> activities = new ArrayList<Activity>();

    /**
     * Every Date in JSON decoded or encoded here must match this pattern, both when writing and
     * when parsing.
     */
    protected static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public static class ToastMessage {
        public String message;

        public ToastMessage(String message) {
            this.message = message;
        }
    }

    public App() {
        instance = this;
    }

    public static App GetInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A null policy makes CookieManager use its default of accepting cookies only from the
        // original server. From here on, HttpURLConnection requests in the process read and write
        // cookies through the preference-backed store.
        CookieHandler.setDefault(new CookieManager(new PreferencesCookieStore(this), null));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
                activities.add(activity);
            }

            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }
        });
        // EventBus throws when a subscriber registers twice, so the state is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after the cookie handler and the bus are ready, so subclasses can use both.
        onAppStart();
    }

    public void onAppStart() {
    }

    /**
     * EventBus calls this for every posted ToastMessage and runs it on the main thread, whatever
     * thread posted the message.
     */
    public void onEventMainThread(ToastMessage message) {
        Toast.makeText(this, message.message, Toast.LENGTH_SHORT).show();
    }

    public void enableStrictMode() {
        // The policy permits every operation on the calling thread, so disk or network work done
        // there is not flagged.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }

    public static <T> T json_decode(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public static String toJSON(Object object) {
        return gson.toJson(object);
    }

    /**
     * Returns null when the path is not a regular file or when reading fails.
     */
    public static String file_get_content(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            return com.welnevex.util.UtilitySystem.InputStreamToString(in, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static void file_put_content(String path, String content) {
        File file = new File(path);
        // Missing parent directories are created first; a failed write is only printed and never
        // reported to the caller.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(content.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The internal files directory with a trailing slash, so callers can append a file name
     * directly.
     */
    public String GetSD() {
        return getFilesDir().getAbsolutePath() + "/";
    }

    public static void SetAnimation(ViewGroup view, int animRes) {
        view.setLayoutAnimation(new LayoutAnimationController(
                AnimationUtils.loadAnimation(view.getContext(), animRes)));
    }

    /**
     * Finishes every open activity, then ends the process.
     */
    public static void Exit() {
        // Iterates over a copy, because onActivityDestroyed removes entries from the shared list.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
