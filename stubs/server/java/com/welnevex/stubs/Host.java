// Starts the app in its host, Robolectric, as Android starts it (see README.md): the shop server stand-in, then
// ConsumerApp, the launcher activity and the service it starts; prints the texts the screen shows and
// saves its picture to target/home.png.
package com.welnevex.stubs;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnevex.flower.data.Data;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Host {

    public static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ShopServer(0);
        server.start();
        server.useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, where the server's answers and the devices' reports arrive, until the
     * condition holds; fails after 10 s.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Robolectric's paused looper does not move its clock while this waits in real time, so
        // delayed work only comes due through advance, unlike on a device, where waiting is
        // enough.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Lets the clock run on, so delayed work (a device's next report, a countdown) comes due.
     */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts the launcher activity of the manifest and the service it starts, as Android does.
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> home = (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
        ActivityController<Activity> activity = Robolectric.buildActivity(home, launcher).setup();
        // Robolectric only records startService, so the recorded service is built and started by
        // hand here, after the activity has been set up, with flags 0 and start id 1; Android
        // would start it on its own.
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService((Class<Service>) Class.forName(service.getComponent().getClassName()), service)
                .create().startCommand(0, 1);
        return activity;
    }

    /**
     * The texts of the visible text views under the view, in screen order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void start() throws Exception {
        final Activity home = launch().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Data.CitesLoadedEvent.GetInstance() != null && Data.UserLoginEvent.GetInstance() != null;
            }
        });
        advance(5000);
        final View found = home.findViewById(com.welnevex.flower.R.id.index_succeed_layout);
        final ImageView city = (ImageView) home.findViewById(com.welnevex.flower.R.id.index_current_city_img);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return found.getVisibility() != View.VISIBLE || city.getDrawable() != null;
            }
        });
        View screen = home.getWindow().getDecorView();
        for (String text : texts(screen)) {
            System.out.println(text);
        }
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        FileOutputStream out = new FileOutputStream("target/home.png");
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("picture: target/home.png");
    }
}
