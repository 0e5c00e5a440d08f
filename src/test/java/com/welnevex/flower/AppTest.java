package com.welnevex.flower;

import android.os.Looper;

import com.welnevex.stubs.Host;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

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
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void newEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
