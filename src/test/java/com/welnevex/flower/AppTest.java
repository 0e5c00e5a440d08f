/*
 * Shares the tests' harness. tap clicks a view and then runs the main looper, type and text work
 * on TextViews by id, and next waits for and consumes the next started Intent. open builds and
 * sets up the started screen from that Intent, so a test can walk the app from screen to screen.
 */
package com.welnevex.flower;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welnevex.flower.activity.LoginActivity;
import com.welnevex.flower.data.Data;
import com.welnevex.stubs.Host;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the shop server stand-in for each test class (started before the app),
 * and a new EventBus for each test, as a new process would have.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Host.startServer();
    }

    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    /**
     * Runs what the test left queued (a click's debounce reset among it) before the next test.
     */
    @After
    public void finishQueuedWork() {
        idle();
    }

    @After
    public void newEventBus() throws Exception {
        // With the static instance cleared, the next EventBus.getDefault() builds a fresh bus, so
        // registrations made in one test cannot reach the next.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    static void idle() {
        // Runs the tasks queued on the main looper now, so posted UI work is done before the test
        // reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; the debounced listeners take the next tap only after the looper ran. */
    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The Intent of the next activity the activity starts, waited for. */
    static Intent next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand out the intent it took;
        // getNextStartedActivity removes it from the queue, so each call sees a later start.
        Host.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** next(from), checked to start the screen. */
    static Intent next(Activity from, Class<?> screen) throws Exception {
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds the screen the activity starts next, checking its class. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) throws Exception {
        // Passes the started Intent to the new screen, so it sees the extras its caller set.
        return Robolectric.buildActivity(screen, next(from, screen)).setup();
    }

    /** Logs the seed member in on the login screen, which then starts the member center. */
    static void login(LoginActivity screen) throws Exception {
        type(screen, R.id.login_mobile_edt, "13800000000");
        type(screen, R.id.login_password_edt, "123456");
        tap(screen, R.id.login_submit_btn);
        Host.waitFor(() -> Data.UserLoginEvent.GetInstance().user != null);
    }
}
