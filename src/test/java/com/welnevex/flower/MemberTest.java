/*
 * Drives the member center and the screens it opens with Robolectric against the stub Host server.
 * The helpers build on each other: memberCenter opens the guest's center from home, member logs
 * the seed member in from it, and settings opens settings from either. Tests tap an entry and
 * check which activity starts next, call a page's JavaScript bridge directly through call, and use
 * Host.waitFor for background results such as a user refresh, a logout or an update check. They
 * share the Data.UserLoginEvent singleton, the cookie store and the files under Data.CACHE_DIR.
 */
package com.welnevex.flower;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnevex.core.WebViewInterface;
import com.welnevex.flower.activity.AboutActivity;
import com.welnevex.flower.activity.CashActivity;
import com.welnevex.flower.activity.ChangedPwdActivity;
import com.welnevex.flower.activity.FeedBackActivity;
import com.welnevex.flower.activity.LoginActivity;
import com.welnevex.flower.activity.MemberActivity;
import com.welnevex.flower.activity.OrderActivity;
import com.welnevex.flower.activity.PersonalDataActivity;
import com.welnevex.flower.activity.SelectCityActivity;
import com.welnevex.flower.activity.SettingActivity;
import com.welnevex.flower.activity.UsualActivity;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.util.DataCleanManager;
import com.welnevex.stubs.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import static com.welnevex.flower.AccountTest.click;
import static com.welnevex.flower.AccountTest.submit;
import static com.welnevex.flower.AccountTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member center and the screens it opens. */
public class MemberTest extends AppTest {

    /**
     * Returns a View visibility constant; throws NullPointerException if the activity has no view
     * with that id.
     */
    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    static int icon(Activity activity, int id) {
        // Robolectric records the resource id a drawable was made from, so the sex icon can be
        // compared with R.drawable values; this only works for drawables set from a resource.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The guest's member center, opened from home. */
    static ActivityController<MemberActivity> memberCenter() throws Exception {
        Activity home = Host.launch().get();
        // The home screen must have its startup login answer before the top-right tap, so the
        // center that opens reflects the guest state.
        Host.waitFor(AppStartTest.LOGIN_ANSWERED);
        tap(home, R.id.top_bar_right_area_layout);
        return open(home, MemberActivity.class);
    }

    /** Logs the seed member in on the login screen the activity has just opened. */
    static ActivityController<MemberActivity> login(Activity from) throws Exception {
        // Expects the last tap on from to have started LoginActivity; that started screen is
        // opened and the seed member is logged in on it.
        LoginActivity screen = open(from, LoginActivity.class).get();
        login(screen);
        // A successful login starts MemberActivity, and that is the controller returned.
        return open(screen, MemberActivity.class);
    }

    /** The member's member center: 点击登录 on the guest's. */
    static ActivityController<MemberActivity> member() throws Exception {
        MemberActivity guest = memberCenter().get();
        // On a guest center this entry starts LoginActivity, which login then consumes.
        tap(guest, R.id.member_un_login_layout);
        return login(guest);
    }

    @Test
    public void memberCenterShowsGuestOrMemberAndOpensEachEntry() throws Exception {
        MemberActivity guest = memberCenter().get();
        // A guest sees the login prompt, while the profile block and the order shortcuts stay
        // hidden.
        assertEquals(View.VISIBLE, visibility(guest, R.id.member_un_login_layout));
        assertEquals(View.GONE, visibility(guest, R.id.member_information));
        assertEquals(View.GONE, visibility(guest, R.id.member_login_order_layout));
        // Settings is the only entry a guest reaches without logging in.
        tap(guest, R.id.member_setting_layout);
        next(guest, SettingActivity.class);
        // Each of these entries sends a guest to the login screen instead of its own page.
        for (int id : new int[] {R.id.member_my_cash_layout, R.id.member_usual_contact_layout,
                R.id.member_feed_back_layout, R.id.member_un_login_layout}) {
            tap(guest, id);
            next(guest, LoginActivity.class);
        }
        // The order entry also needs a login, so the LoginActivity it starts is the one
        // login(guest) signs in on.
        tap(guest, R.id.member_my_order_layout);
        MemberActivity member = login(guest).get();
        assertEquals(View.GONE, visibility(member, R.id.member_un_login_layout));
        assertEquals("花友小王", text(member, R.id.member_name_txt));
        assertEquals(R.drawable.male, icon(member, R.id.member_sex_img));
        // orders[i] pairs with flags[i]: each order shortcut passes its tab title as the "flag"
        // extra, for example member_order_wait_pay_layout passes 待付款.
        int[] orders = {R.id.member_my_order_layout, R.id.member_order_wait_pay_layout, R.id.member_order_send_wait_layout,
                R.id.member_order_send_finish_layout, R.id.member_order_refund_layout, R.id.member_order_failure_layout};
        String[] flags = {"全部", "待付款", "待配送", "已送达", "退款", "已失效"};
        for (int i = 0; i < orders.length; i++) {
            tap(member, orders[i]);
            assertEquals(flags[i], next(member, OrderActivity.class).getStringExtra("flag"));
        }
        // entries[i] opens screens[i] once logged in; member_edit_txt leads to the personal data
        // page.
        int[] entries = {R.id.member_my_cash_layout, R.id.member_usual_contact_layout, R.id.member_feed_back_layout,
                R.id.member_edit_txt, R.id.member_setting_layout};
        Class<?>[] screens = {CashActivity.class, UsualActivity.class, FeedBackActivity.class,
                PersonalDataActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(member, entries[i]);
            next(member, screens[i]);
        }
    }

    static SettingActivity settings(Activity member) throws Exception {
        // Works for a guest or a member center, since settings needs no login.
        tap(member, R.id.member_setting_layout);
        return open(member, SettingActivity.class).get();
    }

    /** The page calls the screen through the bridge. */
    static void call(Activity screen, String method) {
        // Takes the object registered as the "app" JavaScript interface, as the page's script
        // would reach it.
        WebView page = (WebView) screen.findViewById(R.id.context_webView);
        ((WebViewInterface) shadowOf(page).getJavascriptInterface("app")).call(method);
        // Runs the main-looper work the bridge call posted, so the screen has reacted before call
        // returns.
        idle();
    }

    static String loaded(Activity screen) {
        // The last URL handed to the WebView, including javascript: URLs the activity injects.
        return shadowOf((WebView) screen.findViewById(R.id.context_webView)).getLastLoadedUrl();
    }

    @Test
    public void editPageTakesThePickedCityAndRefreshesTheMember() throws Exception {
        // The controller is kept so the member center can be stopped now and restarted at the end
        // to show the refreshed user.
        ActivityController<MemberActivity> member = member();
        tap(member.get(), R.id.member_edit_txt);
        ActivityController<PersonalDataActivity> editing = open(member.get(), PersonalDataActivity.class);
        PersonalDataActivity edit = editing.get();
        member.pause().stop();
        // The edit page loads the amend form for member 1.
        assertEquals(API.URL.memberAmend(1), loaded(edit));
        // Login has put a SESSION cookie for the API base into CookieManager, so the page's own
        // requests carry the login.
        assertTrue(CookieManager.getInstance().getCookie(API.URL.getBase()).startsWith("SESSION="));
        // The page's selectCity bridge call starts SelectCityActivity for a result.
        call(edit, "selectCity");
        Intent pick = next(edit, SelectCityActivity.class);
        // The city picker is built from the very intent that was started, so its result can be fed
        // back with that request.
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
        type(select, R.id.city_filter_edit, "成都");
        // After filtering on the typed name, row 0 is the matching city; clicking it sets the
        // picker's result.
        shadowOf((ListView) select.findViewById(R.id.city_sort_list)).performItemClick(0);
        // The page loads again on restart; the city goes to it once that load has finished.
        editing.pause().stop();
        // The result arrives while the edit screen is stopped, as it would on a device, and is
        // held until the page has loaded again.
        shadowOf(edit).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        editing.restart().resume();
        WebView page = (WebView) edit.findViewById(R.id.context_webView);
        // Restarting reloads the form URL rather than injecting the city at once.
        assertEquals(API.URL.memberAmend(1), loaded(edit));
        // Only the finished load makes the activity call setCity with the picked name.
        shadowOf(page).getWebViewClient().onPageFinished(page, API.URL.memberAmend(1));
        assertEquals("javascript:setCity('成都')", loaded(edit));
        // The served form defines setCity, so the injected javascript: call has a function to run.
        String form = new String(new URL(API.URL.memberAmend(1)).openStream().readAllBytes(), "UTF-8");
        assertTrue(form.contains("function setCity(name)"));

        // The page saves the form with the session, then calls updateUser.
        HttpURLConnection save = (HttpURLConnection) new URL(API.URL.memberAmend(1)).openConnection();
        // POSTs the form fields nickname, sexy and city_name; the later checks expect nickname 小李,
        // city 成都 and, from sexy=0, the femal icon.
        save.setDoOutput(true);
        OutputStream out = save.getOutputStream();
        out.write("nickname=%E5%B0%8F%E6%9D%8E&sexy=0&city_name=%E6%88%90%E9%83%BD".getBytes("UTF-8"));
        out.close();
        assertEquals(200, save.getResponseCode());
        // updateUser makes the app fetch the member again; the wait ends once the singleton holds
        // the new nickname.
        call(edit, "updateUser");
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "小李".equals(Data.UserLoginEvent.GetInstance().user.getNick_name());
            }
        });
        assertEquals("成都", Data.UserLoginEvent.GetInstance().user.getCity_name());
        tap(edit, R.id.top_bar_left_area_layout);
        // The top-left back area finishes the edit screen.
        assertTrue(edit.isFinishing());
        // The member center reads the refreshed user on restart, so its name and icon now follow
        // the saved form.
        member.restart().resume();
        assertEquals("小李", text(member.get(), R.id.member_name_txt));
        assertEquals(R.drawable.femal, icon(member.get(), R.id.member_sex_img));
    }

    @Test
    public void changePasswordFromTheEditPageChecksInOrder() throws Exception {
        MemberActivity member = member().get();
        tap(member, R.id.member_edit_txt);
        PersonalDataActivity edit = open(member, PersonalDataActivity.class).get();
        call(edit, "changedPwd");
        ChangedPwdActivity change = open(edit, ChangedPwdActivity.class).get();
        // Each submit fills one more field and taps the button; the message shows the first rule
        // that still fails.
        int go = R.id.chang_pwd_but;
        // Checks run in order: old password present, new password present, new length 6 to 22 (5
        // characters fail), repeat present, then both entries equal.
        assertEquals("请输入原密码", click(change, go));
        assertEquals("请输入6-22位新密码", submit(change, R.id.change_old_pwd_edt, "123456", go));
        assertEquals("密码须为6-22位字母、数字或符号", submit(change, R.id.change_new_pwd_edt, "12345", go));
        assertEquals("请再次输入密码", submit(change, R.id.change_new_pwd_edt, "abc123", go));
        assertEquals("两次输入的密码不一致", submit(change, R.id.change_again_pwd_edt, "abc124", go));
    }

    @Test
    public void feedbackPageClosesWithAToast() throws Exception {
        MemberActivity member = member().get();
        tap(member, R.id.member_feed_back_layout);
        FeedBackActivity feedback = open(member, FeedBackActivity.class).get();
        assertEquals(API.URL.feedBack(), loaded(feedback));
        // A link that no app takes leaves the page as it is.
        shadowOf(feedback.getApplication()).checkActivities(true);
        WebView page = (WebView) feedback.findViewById(R.id.context_webView);
        // The client still reports the weixin link as handled (true), so the WebView does not try
        // to load it and the page stays.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://dl/chat"));
        // cancelToast shows the thank-you toast and finishes the feedback screen.
        call(feedback, "cancelToast");
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void settingsSwitchesAboutAndLogout() throws Exception {
        SettingActivity settings = settings(member().get());
        // Each switch toggles on each click and reports its new state, so two clicks return it to
        // its starting state.
        assertEquals("已开启订单通知", click(settings, R.id.switchOrder));
        assertEquals("已关闭订单通知", click(settings, R.id.switchOrder));
        assertEquals("已开启活动通知", click(settings, R.id.switchActivities));
        assertEquals("已关闭活动通知", click(settings, R.id.switchActivities));
        tap(settings, R.id.go_about);
        AboutActivity about = open(settings, AboutActivity.class).get();
        assertEquals("速递花", text(about, R.id.about_name_txt));
        assertEquals("版本 1.0", text(about, R.id.about_version_txt));

        // Logout is shown only while a member is logged in.
        assertEquals(View.VISIBLE, visibility(settings, R.id.logout));
        tap(settings, R.id.logout);
        // Logout completes in the background; the singleton's user becomes null when it does.
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Data.UserLoginEvent.GetInstance().user == null;
            }
        });
        assertEquals(View.GONE, visibility(settings, R.id.logout));
        // The notification switches sit in a parent that logout hides together with the logout
        // button.
        assertEquals(View.GONE, ((View) settings.findViewById(R.id.switchOrder).getParent()).getVisibility());
    }

    @Test
    public void cacheSizeAndClearing() throws Exception {
        // Files are placed both at the top and in a subfolder to show that the size counts nested
        // files.
        new File(Data.CACHE_DIR, "pictures").mkdirs();
        Files.write(Paths.get(Data.CACHE_DIR, "a.jpg"), new byte[1024]);
        Files.write(Paths.get(Data.CACHE_DIR, "pictures", "b.jpg"), new byte[1536]);
        SettingActivity settings = settings(memberCenter().get());
        // 1024 + 1536 = 2560 bytes, and 2560 / 1024 = 2.5, shown as 2.5KB.
        assertEquals("2.5KB", text(settings, R.id.cacheCount_txt));
        // This settings screen comes from a guest center, so there is no logout.
        assertEquals(View.GONE, visibility(settings, R.id.logout));
        tap(settings, R.id.cleanCache_layout);
        // Clearing runs in the background; the label drops to 0.0KB once the files are deleted.
        waitForText((TextView) settings.findViewById(R.id.cacheCount_txt), "0.0KB");
        // Only the contents are removed; the cache directory itself remains.
        assertTrue(new File(Data.CACHE_DIR).isDirectory());
        // A second clear on an empty cache shows a message instead of clearing again.
        assertEquals("没有需要清除的缓存", click(settings, R.id.cleanCache_layout));

        // The name is joined with plain string concatenation, so CACHE_DIR must end with a
        // separator for the file to land inside it and be counted below.
        RandomAccessFile big = new RandomAccessFile(Data.CACHE_DIR + "c.apk", "rw");
        big.setLength(1536 * 1024);
        big.close();
        // 1536 * 1024 bytes is 1536 KB, over 1024 KB, so it is shown in megabytes as 1536 / 1024 =
        // 1.5MB.
        assertEquals("1.5MB", DataCleanManager.getCacheSize(new File(Data.CACHE_DIR)));
        // A directory that does not exist counts as 0.0KB.
        assertEquals("0.0KB", DataCleanManager.getCacheSize(new File(Data.CACHE_DIR, "none")));
        // Empties the cache again so later tests start without these files.
        DataCleanManager.deleteFolderFile(Data.CACHE_DIR, true);
    }

    /** 检查更新: the dialog that follows the progress dialog. */
    static AlertDialog checkForUpdate(Activity settings) throws Exception {
        // Clears recorded dialogs so an earlier check's dialog cannot satisfy the wait.
        ShadowDialog.reset();
        tap(settings, R.id.update_version);
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The check first shows a ProgressDialog; the wait ends at the first other dialog,
                // which carries the result.
                return dialog != null && !(dialog instanceof ProgressDialog);
            }
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateCheckOnDemand() throws Exception {
        SettingActivity settings = settings(memberCenter().get());
        // With the stub server's default version the check reports the app as current.
        assertTrue(shadowOf(checkForUpdate(settings)).getMessage().toString().contains("已是最新版"));
        // Advertises a newer version so the next check offers an update.
        Host.server.setLatestVersion(2, "1.1");
        AlertDialog dialog = checkForUpdate(settings);
        assertEquals("更新", shadowOf(dialog).getTitle().toString());
        assertEquals("更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Restores the server's version so later checks in other tests find the app current.
        Host.server.setLatestVersion(1, "1.0");

        // A download that can't be stored closes its progress dialog.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "flower.apk/in-the-way").mkdirs());
        // Tapping 更新 starts the download and shows a ProgressDialog.
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        Host.waitFor(() -> !progress.isShowing());
        // The failed download closes its dialog without starting an installer or any other
        // activity.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
