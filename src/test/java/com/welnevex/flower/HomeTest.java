/*
 * Covers the home screen, the version check and the city picker. home() clears the static location
 * flag, launches the app and moves the clock on once the cities are loaded. System properties set
 * by a test steer the location fix to a city the shop does not serve, or to a failure. rows()
 * renders every adapter row to compare a list by its visible text.
 */
package com.welnevex.flower;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnevex.flower.activity.IndexActivity;
import com.welnevex.flower.activity.MemberActivity;
import com.welnevex.flower.activity.SceneActivity;
import com.welnevex.flower.activity.SelectCityActivity;
import com.welnevex.flower.activity.SettingActivity;
import com.welnevex.flower.activity.TopicActivity;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.City;
import com.welnevex.flower.util.PinyinComparator;
import com.welnevex.stubs.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, version check, city pick. */
public class HomeTest extends AppTest {

    /** The home screen once the cities are loaded and the first fix has come. */
    static Activity home() throws Exception {
        IndexActivity.located = false; // static: onStart would replay an earlier test's fix

        Activity home = Host.launch().get();
        Host.waitFor(() -> Data.CitesLoadedEvent.GetInstance() != null);
        Host.advance(5000);
        return home;
    }

    /** Each row's header (when shown) and name, as the list shows them. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a fresh row each time; a row whose section
            // header shows gives two strings, header first.
            rows.addAll(Host.texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    @Test
    public void homeShowsTheCityPictureAndOpensEachScreen() throws Exception {
        Activity home = home();
        ImageView picture = (ImageView) home.findViewById(R.id.index_current_city_img);
        Host.waitFor(() -> picture.getDrawable() != null);
        tap(home, R.id.index_current_city_layout);
        // next consumes each started intent, so the four taps are checked against their own
        // intents in turn.
        assertEquals("南昌", next(home, SceneActivity.class).getStringExtra("cityName"));
        tap(home, R.id.index_remote_city_layout);
        assertEquals("other", next(home, SelectCityActivity.class).getStringExtra("from"));
        tap(home, R.id.index_topic_layout);
        next(home, TopicActivity.class);
        tap(home, R.id.top_bar_right_area_layout);
        next(home, MemberActivity.class);
    }

    @Test
    public void homeShowsAnUnservedCityWithTheHintAndAFailureWithout() throws Exception {
        // The forced city is not in the list, so the success layout hides, the fail label names
        // that city and the hint shows.
        System.setProperty("baidu.location.city", "拉萨");
        try {
            Activity home = home();
            assertEquals(View.GONE, home.findViewById(R.id.index_succeed_layout).getVisibility());
            assertEquals("拉萨", text(home, R.id.index_fail_city_txt));
            assertEquals(View.VISIBLE, home.findViewById(R.id.index_fail_hint_txt).getVisibility());
        } finally {
            // Cleared in finally, so a failing assertion cannot leak the forced fix into later
            // tests.
            System.clearProperty("baidu.location.city");
        }
        // With this type set, the fail label shows the failure text and the hint stays hidden.
        System.setProperty("baidu.location.type", "62");
        try {
            Activity home = home();
            assertEquals("定位失败", text(home, R.id.index_fail_city_txt));
            assertEquals(View.GONE, home.findViewById(R.id.index_fail_hint_txt).getVisibility());
        } finally {
            System.clearProperty("baidu.location.type");
        }
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsExits() throws Exception {
        Activity home = home();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only warns. The second is sent at once, within the
        // two-second window, so it finishes the screen and kills the process.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出速递花客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aNewerVersionAtHomeIsDownloadedAndInstalled() throws Exception {
        // Registers an activity for VIEW with the package-archive type so the install intent
        // resolves. The server then reports version 2, named 1.1, and is set back to 1 in finally
        // for the other tests.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName installer = new ComponentName("android", "Installer");
        packages.addActivityIfNotPresent(installer);
        IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW);
        apk.addCategory(Intent.CATEGORY_DEFAULT);
        apk.addDataType("application/vnd.android.package-archive");
        packages.addIntentFilterForActivity(installer, apk);
        Host.server.setLatestVersion(2, "1.1");
        try {
            Activity home = Host.launch().get();
            Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("更新", shadowOf(dialog).getTitle());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        } finally {
            Host.server.setLatestVersion(1, "1.0");
        }
        // The install intent must point at flower.apk in external storage, whose downloaded
        // content must carry version 1.1.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File file = new File(Environment.getExternalStorageDirectory(), "flower.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(file), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("\"version\":\"1.1\""));
    }

    @Test
    public void theSameVersionIsSilentAtHomeAndLatestInSettings() throws Exception {
        // The server has the same version, so the start must raise no dialog; the settings check
        // shows its progress dialog and then the up-to-date message.
        Host.launch();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings, R.id.update_version);
        Host.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("当前版本:1.0\n已是最新版,无需更新!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // After one more second only those two dialogs have ever been shown, so the home start
        // added none.
        Host.advance(1000);
        assertEquals("only the check's progress and its answer", 2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void otherCitiesAreSortedByPinyinAndATapOpensTheCityScenes() throws Exception {
        Activity home = home();
        tap(home, R.id.index_remote_city_layout);
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, next(home)).setup().get();
        ListView list = (ListView) select.findViewById(R.id.city_sort_list);
        assertEquals(Arrays.asList("B", "北京", "C", "成都", "G", "广州", "H", "杭州", "N", "南昌",
                "S", "上海", "深圳", "苏州", "W", "武汉", "X", "西安"), rows(list));
        City one = new City(), other = new City();
        one.setCity_sortKey("#");
        other.setCity_sortKey("#");
        assertEquals("one key sorts as equal", 0, new PinyinComparator().compare(one, other));
        // Position 3 is the fourth city, since headers are drawn inside city rows and take no
        // position of their own: 北京, 成都, 广州, then 杭州.
        shadowOf(list).performItemClick(3);
        assertEquals("杭州", next(select, SceneActivity.class).getStringExtra("cityName"));
        assertTrue(select.isFinishing());
    }

    @Test
    public void theFilterMatchesNameOrPinyinPrefixAndTheLocatedCityOnlyWhenListed() throws Exception {
        // The picker needs the loaded city list. location_city is static, so it is set before the
        // screen is built.
        Host.waitFor(() -> Data.CitesLoadedEvent.GetInstance() != null);
        IndexActivity.location_city = "拉萨";
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        ListView list = (ListView) select.findViewById(R.id.city_sort_list);
        TextView filter = (TextView) select.findViewById(R.id.city_filter_edit);
        // A name matches if it contains the text, and the pinyin only by its start: 州 finds three
        // cities, S the three S cities and shen only 深圳, while hai begins no city's pinyin and
        // finds none.
        filter.setText("州");
        assertEquals(Arrays.asList("G", "广州", "H", "杭州", "S", "苏州"), rows(list));
        filter.setText("S");
        assertEquals(Arrays.asList("S", "上海", "深圳", "苏州"), rows(list));
        filter.setText("shen");
        assertEquals(Arrays.asList("S", "深圳"), rows(list));
        filter.setText("hai");
        assertEquals(Arrays.asList(), rows(list));
        filter.setText("");
        // An empty filter restores all 18 rows: eight letter headers and ten cities.
        assertEquals(18, rows(list).size());

        // A located city that is not listed only raises a toast and keeps the picker open; a
        // listed one sets RESULT_OK with its cityName and finishes the screen.
        tap(select, R.id.city_current_txt);
        assertEquals("该城市暂未开通送花服务", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());
        IndexActivity.location_city = "南昌";
        select = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        tap(select, R.id.city_current_txt);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("南昌", shadowOf(select).getResultIntent().getStringExtra("cityName"));
    }
}
