/*
 * Checks the app's start. The home screen must show the located city once the city list is loaded.
 * The Application must init the image loader, broadcast a launcher shortcut, cache the cities to
 * storage, and restore a saved login on a later start.
 */
package com.welnevex.flower;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welnevex.core.App;
import com.welnevex.flower.activity.LoginActivity;
import com.welnevex.flower.data.Data;
import com.welnevex.stubs.Host;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTest {

    /**
     * True once any login event exists, even one whose user is null, which is how a guest's start
     * answers.
     */
    static final Callable<Boolean> LOGIN_ANSWERED = new Callable<Boolean>() {
        public Boolean call() {
            return Data.UserLoginEvent.GetInstance() != null;
        }
    };

    @Test
    public void startShowsTheHomeScreenWithTheLocatedCity() throws Exception {
        final Activity home = Host.launch().get();
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Data.CitesLoadedEvent.GetInstance() != null;
            }
        });
        // Moves the scheduler on five seconds, so work the home screen posted with a delay has run
        // before the labels are read.
        Host.advance(5000);
        assertEquals("送花去哪", text(home, R.id.top_bar_center_area_txt));
        assertEquals(View.VISIBLE, home.findViewById(R.id.index_succeed_layout).getVisibility());
        assertEquals("南昌", text(home, R.id.index_current_city_txt));
    }

    @Test
    public void startLoadsAndCachesCitiesAndLogsInBySavedSession() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertTrue(ImageLoader.getInstance().isInited());
        // The shortcut must be the first broadcast the app sent during its start.
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("速递花", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Host.waitFor(LOGIN_ANSWERED);
        assertNull(Data.UserLoginEvent.GetInstance().user);
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new File(App.GetInstance().GetSD() + Data.CitesLoadedEvent.CacheFile).isFile();
            }
        });
        assertEquals("南昌", Data.CitesLoadedEvent.GetCityNameById(5));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(login);

        // The next start: a new process keeps only what was stored.
        newEventBus();
        app.onCreate();
        assertNotNull("cities come from the cache first", Data.CitesLoadedEvent.GetInstance());
        assertNull(Data.UserLoginEvent.GetInstance());
        Host.waitFor(LOGIN_ANSWERED);
        assertEquals("13800000000", Data.UserLoginEvent.GetInstance().user.getMobile());
        assertTrue(login.isFinishing());
    }
}
