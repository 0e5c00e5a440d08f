/*
 * Robolectric tests drive the flower-ordering flow end to end. It starts at the order form, which
 * is built with a flower id and price extra and filled field by field, and runs through the
 * calendar and time picker, the address search, contact import, shop choice, payment and the
 * screens the payment page starts. The static helpers chain together: started() waits for the city
 * list and the login state, login() runs the login screen, form() and fill() build and fill the
 * form, and order() combines them into the shop-choice intent that later tests reuse. answer()
 * hands a child screen's result back, so the tap that opened the child must come first. Field
 * validation, calendar flags, same-day time windows, delivery-date serialization and the WeChat
 * answer are also checked on their own.
 */
package com.welnevex.flower;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welnevex.core.App;
import com.welnevex.flower.activity.AliPayActivity;
import com.welnevex.flower.activity.CalendarActivity;
import com.welnevex.flower.activity.CashActivity;
import com.welnevex.flower.activity.ContactListActivity;
import com.welnevex.flower.activity.InformationActivity;
import com.welnevex.flower.activity.LoginActivity;
import com.welnevex.flower.activity.ManifestActivity;
import com.welnevex.flower.activity.OrderActivity;
import com.welnevex.flower.activity.OrderDetailActivity;
import com.welnevex.flower.activity.PayActivity;
import com.welnevex.flower.activity.SceneActivity;
import com.welnevex.flower.activity.SearchAddressActivity;
import com.welnevex.flower.activity.SelectShopActivity;
import com.welnevex.flower.activity.wxapi.WXPayEntryActivity;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.dialog.CodeDialog;
import com.welnevex.flower.models.Calendars;
import com.welnevex.flower.models.Order;
import com.welnevex.flower.util.WeChatPay;
import com.welnevex.flower.view.MyDateTimePickerDialog;
import com.welnevex.flower.view.WheelView;
import com.welnevex.stubs.Host;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order form and its pickers, shop choice, payment, analytics; then their rules. */
public class OrderTest extends AppTest {

    /** Hands the result of the screen the activity started for a result back to it. */
    static void answer(Activity to, Activity from) {
        // getNextStartedActivityForResult removes the oldest pending for-result launch of `to`,
        // and its intent is what ties the result to the request. Call this once per launch, and
        // only after the tap that opened `from` and after `from` has set its result.
        ShadowActivity.IntentForResult asked = shadowOf(to).getNextStartedActivityForResult();
        shadowOf(to).receiveResult(asked.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    static void started() throws Exception {
        // Both static events must exist before any form is built. The form reads the city list and
        // the login state, and the validation test shows that the login event can exist with a
        // null user for a guest.
        Host.waitFor(() -> Data.CitesLoadedEvent.GetInstance() != null && Data.UserLoginEvent.GetInstance() != null);
    }

    static void login() throws Exception {
        started();
        // setup() runs the whole lifecycle so the screen is ready before the login(Activity)
        // overload drives it; the loop after it empties the login screen's queue of started
        // intents.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(login);
        while (shadowOf(login).getNextStartedActivity() != null) ;
    }

    /** The order form as the scene detail's 下单 opens it: flower 1 at 128 yuan. */
    static InformationActivity form(String city) {
        // The form takes its city from this static field, not from the intent, so it must be set
        // before setup() runs onCreate; for example, info_city then shows 南昌.
        SceneActivity.scene_city = city;
        // Both extras are strings. The calendar test overwrites "prices" after creation to prove
        // that the form's final price comes from the chosen day.
        Intent intent = new Intent().putExtra("flower", "1").putExtra("prices", "128");
        return Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
    }

    static void fill(InformationActivity form) {
        // These four fields are the ones the validation table requires before the sender's mobile.
        // A member's form already shows the sender's mobile, so after login() this is enough to
        // submit, while a guest must also type info_from_mobile. The date is typed straight into
        // the field rather than picked.
        type(form, R.id.info_name_edt, "张三");
        type(form, R.id.info_mobile_edt, "13900000001");
        type(form, R.id.info_address, "红谷滩新区丰和中大道1号");
        type(form, R.id.info_date_time_txt, "明天 09:00-12:00");
    }

    /** A member's order in the city, created from the form: the shop choice's intent. */
    static Intent order(String city) throws Exception {
        login();
        InformationActivity form = form(city);
        fill(form);
        tap(form, R.id.select_shopButton);
        // next(...) yields the intent that the form's submit started. With a logged-in member
        // there is no code dialog, so the submit goes straight to shop choice.
        return next(form, SelectShopActivity.class);
    }

    /** The first view under root of that class, or a text view showing that text. */
    static View find(View root, Object what) {
        // The search is depth-first, parent before children. Class matching is exact equality, so
        // subclasses don't match, and text matching compares the full displayed string. Taking
        // `what` as an Object lets one helper look up either a view class or a label.
        if (what.equals(root.getClass()) || root instanceof TextView && what.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The instanceof check sits in the loop condition, so a leaf view runs zero iterations and
        // the method falls through to null; callers use the result unchecked.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), what);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void drag(View view, int fromY, int toY) {
        // All three events share one timestamp and a fixed x of 10, so only the vertical distance
        // counts. A higher fromY than toY is an upward swipe: 100→60 moves the time wheel from its
        // default 08:00-11:00 to 09:00-12:00, and 1000→0 runs it to the last window, 18:00-21:00.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void guestOrderAsksForTheSmsCodeAndLogsInByIt() throws Exception {
        // A guest who supplies the sender's mobile gets a CodeDialog instead of shop choice, and
        // logs in with that mobile once the code is accepted; after that, the same submit opens
        // shop choice.
        started();
        InformationActivity form = form("南昌");
        fill(form);
        type(form, R.id.info_from_mobile, "13912345678");
        tap(form, R.id.select_shopButton);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CodeDialog && dialog.isShowing());
        final TextView getCode = (TextView) dialog.findViewById(R.id.order_getCode_txt);
        tap(getCode);
        // The first tick after the tap shows 59秒, so the countdown label starts one below sixty.
        Host.waitFor(() -> getCode.getText().toString().equals("59秒"));
        AccountTest.lastSecondPostsOneReset(CodeDialog.class, getCode, "获取验证码");
        ((TextView) dialog.findViewById(R.id.order_code_edt)).setText(Host.server.lastCode("13912345678"));
        tap(dialog.findViewById(R.id.order_ok_button));
        Host.waitFor(() -> !dialog.isShowing());
        assertEquals("13912345678", Data.UserLoginEvent.GetInstance().user.getMobile());
        // After a successful login the button is back to its idle label, so the countdown does not
        // keep running after the dialog closes.
        assertEquals("获取验证码", getCode.getText().toString());
        tap(form, R.id.select_shopButton);
        next(form, SelectShopActivity.class);
    }

    @Test
    public void membersContactsOfTheCityFillTheForm() throws Exception {
        login();
        InformationActivity form = form("南昌");
        // Row 0 of the history list holds one child per saved contact of the form's city. Those
        // children arrive asynchronously, which is why the test waits for at least one.
        final ViewGroup row = (ViewGroup) ((ViewGroup) form.findViewById(R.id.info_history_list)).getChildAt(0);
        Host.waitFor(() -> row.getChildCount() > 0);
        assertEquals(Arrays.asList("张", "李"), Host.texts(row));
        assertEquals("南昌", text(form, R.id.info_city));
        // For a member, the sender's mobile is filled from the account, not typed.
        assertEquals("13800000000", text(form, R.id.info_from_mobile));
        tap(row.getChildAt(1).findViewById(R.id.history_contact_txt));
        assertEquals("李四", text(form, R.id.info_name_edt));
        assertEquals("13900000002", text(form, R.id.info_mobile_edt));
        assertEquals("东湖区八一大道100号", text(form, R.id.info_address));
        // A second tap on the same contact clears all three fields, so the history entry toggles
        // the fill rather than reapplying it.
        tap(row.getChildAt(1).findViewById(R.id.history_contact_txt));
        assertEquals("", text(form, R.id.info_name_edt) + text(form, R.id.info_mobile_edt) + text(form, R.id.info_address));
    }

    @Test
    public void calendarAndTimePickerReturnDayWindowAndPriceToTheForm() throws Exception {
        started();
        InformationActivity form = form("南昌");
        // 100 matches neither day price the regex allows (128 or 148), so the equality checks at
        // the end can only pass if the form takes the tapped day's price.
        form.getIntent().putExtra("prices", "100"); // the scene's price, not the day's
        tap(form, R.id.setTimeRelativeLayout);
        CalendarActivity calendar = open(form, CalendarActivity.class).get();
        GridView grid = (GridView) calendar.findViewById(R.id.calendar_first_list);
        View tomorrow = (View) find(grid, "明天").getParent();
        final TextView price = (TextView) tomorrow.findViewById(R.id.list_item_calendar_price_txt);
        Host.waitFor(() -> price.getText().length() > 0);
        assertTrue(price.getText().toString().matches("￥1[24]8"));
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Calendars day = (Calendars) grid.getAdapter().getItem(i);
            // Only flag 3 (a bookable day) and flag 4 (the selected day) carry a price; padding
            // cells (1) and days that can't be booked (2) have none.
            assertEquals("3".equals(day.getFlag()) || "4".equals(day.getFlag()), day.getPrice() != null);
        }
        tap(tomorrow);
        // With a day chosen but no time yet, the right-hand top-bar button opens the time picker;
        // the second tap below, once a time is set, finishes the calendar.
        tap(calendar, R.id.top_bar_right_area_layout);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof MyDateTimePickerDialog);
        drag(find(picker.getWindow().getDecorView(), WheelView.class), 100, 60);
        tap(find(picker.getWindow().getDecorView(), "确定"));
        assertEquals("09:00-12:00", text(calendar, R.id.calendar_select_time_txt));
        tap(calendar, R.id.top_bar_right_area_layout);
        assertTrue(calendar.isFinishing());
        answer(form, calendar);
        assertEquals("明天 09:00-12:00", text(form, R.id.info_date_time_txt));
        assertEquals(price.getText().toString(), text(form, R.id.info_price_txt));
        // The cast drops any fraction of the order's flower price. For example, 128.0 becomes
        // "￥128", which must match the day's label.
        assertEquals(price.getText().toString(), "￥" + (int) form.getOrder().getFlower_price());
    }

    @Test
    public void addressSuggestedInTheCityIsMarkedOnTheMapAndReturned() throws Exception {
        started();
        InformationActivity form = form("南昌");
        tap(form, R.id.info_address);
        SearchAddressActivity search = open(form, SearchAddressActivity.class).get();
        // Advancing the clock lets the location fix and the reverse-geocoded address arrive before
        // they are read.
        Host.advance(5000);
        assertEquals("南昌市东湖区八一大道357号", text(search, R.id.current_addStr_txt));
        BaiduMap map = ((MapView) search.findViewById(R.id.mapView)).getMap();
        assertEquals(115.906382, map.getLocationData().longitude, 1e-6);
        final ListView list = (ListView) search.findViewById(R.id.search_listView);
        type(search, R.id.search_address_edt, "广场");
        Host.waitFor(() -> list.getCount() == 3);
        // Clicking suggestion 1 copies its name into the edit box, marks that row with √, puts one
        // marker at its position and centres the map there.
        shadowOf(list).performItemClick(1);
        idle();
        assertEquals(Arrays.asList("八一广场", "秋水广场", "√"), Host.texts(list).subList(0, 3));
        assertEquals("秋水广场", text(search, R.id.search_address_edt));
        assertEquals(1, map.getOverlays().size());
        assertEquals(28.690218, ((Marker) map.getOverlays().get(0)).getPosition().latitude, 1e-6);
        assertEquals(115.871339, map.getMapStatus().target.longitude, 1e-6);
        tap(search, R.id.top_bar_right_area_txt);
        answer(form, search);
        assertEquals("秋水广场", text(form, R.id.info_address));

        // A failed fix leaves the form's city for the searches.
        System.setProperty("baidu.location.type", "62");
        try {
            tap(form, R.id.info_address);
            search = open(form, SearchAddressActivity.class).get();
            Host.advance(5000);
            // Without a fix, the search keeps the form's city in its city box.
            assertEquals("南昌", text(search, R.id.search_currentCity_edt));
        } finally {
            // The property is cleared in finally, so a failed assertion can't carry the location
            // setting into later tests in the same JVM.
            System.clearProperty("baidu.location.type");
        }
    }

    /** The phone's contacts, as Android's contacts provider answers them. */
    public static class Phones extends ContentProvider {
        /**
         * The provider holds no state; every query answers the same two rows.
         */
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // The cursor takes whatever columns the caller asks for, but each row is positional
            // (id, name, number). MatrixCursor.addRow throws IllegalArgumentException when the row
            // length differs from the column count, so this only serves three-column queries in
            // that order.
            MatrixCursor phones = new MatrixCursor(columns);
            phones.addRow(new Object[]{1, "陈七", "+86139-0000-0010"});
            phones.addRow(new Object[]{2, "周八", "13900000011"});
            return phones;
        }

        /**
         * These overrides only satisfy ContentProvider's abstract methods: no type, no inserted
         * Uri, and zero rows changed.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneContactIsImportedWithoutCountryCodeAndDashes() throws Exception {
        // The provider must be registered under the contacts authority before the contact list
        // queries, so its rows replace the device's contacts.
        Robolectric.setupContentProvider(Phones.class, ContactsContract.AUTHORITY);
        started();
        InformationActivity form = form("南昌");
        tap(form, R.id.info_import_contact_img);
        ContactListActivity contacts = open(form, ContactListActivity.class).get();
        ListView list = (ListView) contacts.findViewById(R.id.contact_list);
        // The list shows numbers as stored, with country code and dashes intact.
        assertEquals(Arrays.asList("陈七", "+86139-0000-0010", "周八", "13900000011"), Host.texts(list));
        shadowOf(list).performItemClick(0);
        answer(form, contacts);
        assertEquals("陈七", text(form, R.id.info_name_edt));
        // The import turns "+86139-0000-0010" into "13900000010": the +86 prefix and the dashes
        // are stripped.
        assertEquals("13900000010", text(form, R.id.info_mobile_edt));
    }

    @Test
    public void matchingShopsAreShownAndTheChosenOneIsSavedForPayment() throws Exception {
        // order("南昌") logs in, fills the form and submits, so this screen receives a real new
        // order's intent.
        final SelectShopActivity shops = Robolectric.buildActivity(SelectShopActivity.class, order("南昌")).setup().get();
        Host.waitFor(() -> shops.findViewById(R.id.shopShow).getVisibility() == View.VISIBLE);
        Gallery gallery = (Gallery) shops.findViewById(R.id.fancyCoverFlow);
        assertEquals(3, gallery.getCount());
        View screen = shops.getWindow().getDecorView();
        // The first of the three matching shops is preselected, and its distance, freight and
        // rating are shown.
        assertEquals(Arrays.asList("选择花店", "花语小筑", "距离：", "0.85公里", "运费：", "￥10", "选好了", "联系客服"), Host.texts(screen));
        assertEquals(4.5f, ((RatingBar) shops.findViewById(R.id.select_shop_rating_bar)).getRating(), 0);
        gallery.setSelection(1);
        idle();
        // Gallery position 1 shows the second shop; a zero freight is labelled 免运费 instead of ￥0.
        assertEquals(Arrays.asList("绿野花坊", "距离：", "1.60公里", "运费：", "免运费"), Host.texts(screen).subList(1, 6));
        tap(shops, R.id.selected_shopButton);
        Intent payment = next(shops);
        // The payment intent carries the chosen shop's id (2 for gallery position 1), not the
        // gallery index.
        assertEquals(2, payment.getIntExtra("merchant_id", 0));
        final PayActivity pay = Robolectric.buildActivity(PayActivity.class, payment).setup().get();
        Host.waitFor(() -> text(pay, R.id.pay_merchantName_txt).length() > 0);
        // 86400000 ms is one day. The form's 明天 is sent as the next calendar date, and the payment
        // page shows it in yyyy-MM-dd form.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000));
        List<String> shown = Host.texts(pay.getWindow().getDecorView());
        // subList(2, 13) skips the page's first two texts and checks the chosen shop's name
        // followed by the label/value pairs of the order.
        assertEquals(Arrays.asList("绿野花坊", "收花人", "张三", "联系电话", "13900000001", "城市", "南昌", "收花地址",
                "红谷滩新区丰和中大道1号", "配送时间", tomorrow + " 09:00-12:00"), shown.subList(2, 13));
        assertTrue(shown.get(15).matches("￥1[24]8"));
    }

    /** The member's seed order 2 (待付款 at 花语小筑, 10 yuan freight) on the payment screen. */
    static ActivityController<PayActivity> payment() throws Exception {
        // payment() opens an existing order by id instead of creating one, and waits for the
        // merchant name, which marks the order as loaded.
        login();
        Intent intent = new Intent().putExtra("order_id", 2).putExtra("merchant_id", 1);
        final ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
        Host.waitFor(() -> text(controller.get(), R.id.pay_merchantName_txt).length() > 0);
        return controller;
    }

    @Test
    public void paymentPaysCancelsAndShowsItsDetails() throws Exception {
        ActivityController<PayActivity> controller = payment();
        PayActivity pay = controller.get();
        String total = text(pay, R.id.pay_flower_price_txt);
        // The total includes the 10 yuan freight, so only 109 or 129 are accepted.
        assertTrue(total, total.matches("￥1[02]9"));
        tap(pay, R.id.pay_wx_layout);
        assertTrue(((android.widget.CheckBox) pay.findViewById(R.id.pay_wx_chb)).isChecked());
        tap(pay, R.id.toPay);
        Intent wx = next(pay);
        // The payment page is paused and stopped while the WeChat entry screen runs, and is
        // resumed afterwards, so the page's resume handling is exercised.
        controller.pause().stop();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
        assertTrue(entry.isFinishing());
        controller.restart().start().resume();
        idle();
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        // With no paid answer set up, the page stays, starts nothing and re-enables its pay
        // button.
        assertTrue(pay.findViewById(R.id.toPay).isEnabled());

        tap(pay, R.id.pay_zfb_layout);
        // The pay options are exclusive: choosing Alipay unchecks WeChat.
        assertFalse(((android.widget.CheckBox) pay.findViewById(R.id.pay_wx_chb)).isChecked());
        tap(pay, R.id.toPay);
        AliPayActivity page = Robolectric.buildActivity(AliPayActivity.class, next(pay)).setup().get();
        // The Alipay page loads the URL built from order 2 and merchant 1, the ids that payment()
        // passed.
        assertEquals(API.URL.AliPayWap(2, 1), shadowOf(page.webView).getLastLoadedUrl());

        tap(pay, R.id.check_detail);
        ManifestActivity manifest = Robolectric.buildActivity(ManifestActivity.class, next(pay)).setup().get();
        // Worked example: a total of "￥129" loses its ￥ sign, parses to 129, and minus the 10 yuan
        // freight gives a flower price of "￥119".
        String flower = "￥" + (Integer.parseInt(total.substring(1)) - 10);
        assertEquals(Arrays.asList("价格明细", "鲜花价格", flower, "运费", "￥10", "现金券", "￥0", "合计", total),
                Host.texts(manifest.getWindow().getDecorView()));
        long t = SystemClock.uptimeMillis();
        // Any touch-down on the price detail's window closes it.
        manifest.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(manifest.isFinishing());

        tap(pay, R.id.pay_cash_layout);
        CashActivity cash = Robolectric.buildActivity(CashActivity.class, next(pay)).setup().get();
        assertEquals("我的现金券", text(cash, R.id.top_bar_center_area_txt));

        tap(pay, R.id.top_bar_right_area_layout);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要取消该订单吗？", shadowOf(ask).getMessage().toString());
        // On this dialog the negative button confirms the cancel. It opens the order list filtered
        // to 全部 and finishes the payment page.
        tap(ask.getButton(AlertDialog.BUTTON_NEGATIVE));
        Intent orders = next(pay, OrderActivity.class);
        assertEquals("全部", orders.getStringExtra("flag"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void screensReportToUmengAndTheOrderCarriesTheChannel() throws Exception {
        // A one-element array lets the anonymous callback store the fetched order in a variable
        // the test can still read.
        final Order[] order = new Order[1];
        API.Config.GetService().orderDetail(order("南昌").getIntExtra("order_id", 0), new Callback<Order>() {
            public void success(Order o, Response response) {
                order[0] = o;
            }

            public void failure(RetrofitError error) {
            }
        });
        Host.waitFor(() -> order[0] != null);
        // The created order carries "welnevex" as its source.
        assertEquals("welnevex", order[0].getSource());
        final List<Class<? extends Activity>> screens = Arrays.asList(InformationActivity.class, CalendarActivity.class,
                SearchAddressActivity.class, ContactListActivity.class, SelectShopActivity.class, PayActivity.class,
                AliPayActivity.class, ManifestActivity.class, CashActivity.class);
        for (Class<? extends Activity> screen : screens) {
            // Each screen is built without an intent and paused, which is the point at which the
            // test expects its name to be recorded.
            Robolectric.buildActivity(screen).setup().pause();
        }
        final SharedPreferences umeng = RuntimeEnvironment.getApplication().getSharedPreferences("umeng_general_config", 0);
        Host.waitFor(() -> {
            String paused = umeng.getString("activities", "");
            for (Class<? extends Activity> screen : screens) {
                // Quoting the name makes the check match a whole class name, so a name that only
                // occurs inside a longer one can't satisfy it.
                if (!paused.contains("\"" + screen.getName() + "\"")) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Taps and gives the toast it shows at once, and whether the field shakes. */
    static String check(View button, View field) {
        // Toasts are reset so that only this click's toast is read; when none shows, the
        // concatenation yields "null". The animation is cleared afterwards, so the next check sees
        // a fresh shake and not a leftover one.
        ShadowToast.reset();
        button.performClick();
        String toast = ShadowToast.getTextOfLatestToast() + (field.getAnimation() != null ? " shakes" : "");
        field.clearAnimation();
        idle();
        return toast;
    }

    @Test
    public void emptyOrWrongFieldsAreRefusedInOrderWithToastAndShake() throws Exception {
        started();
        InformationActivity form = form("南昌");
        View submit = form.findViewById(R.id.select_shopButton);
        // Each row holds the field, the toast expected while it is wrong, and a value that
        // satisfies it. The form reports only the first failing field, so the rows must stay in
        // this order. For example, the ten-digit "1390000000" passes the empty check but triggers
        // the next row's format toast.
        Object[][] checks = {
                {R.id.info_name_edt, "请输入收花人姓名", "张三"},
                {R.id.info_mobile_edt, "请输入收花人手机号码", "1390000000"},
                {R.id.info_mobile_edt, "请输入正确的手机号码", "13900000001"},
                {R.id.info_address, "请输入收花地址", "八一广场"},
                {R.id.info_date_time_txt, "请选择配送时间", "明天 09:00-12:00"},
                {R.id.info_from_mobile, "请输入订花人手机号码", "23912345678"},
                {R.id.info_from_mobile, "请输入正确的订花人手机号码", "13912345678"}};
        for (Object[] check : checks) {
            assertEquals(check[1] + " shakes", check(submit, form.findViewById((Integer) check[0])));
            type(form, (Integer) check[0], (String) check[2]);
        }
        // With every field valid and no login, the submit opens the code dialog.
        tap(submit);
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(code.isShowing());
        View ok = code.findViewById(R.id.order_ok_button);
        assertEquals("请输入验证码 shakes", check(ok, code.findViewById(R.id.order_code_edt)));
        ((TextView) code.findViewById(R.id.order_code_edt)).setText("000000");
        ShadowToast.reset();
        tap(ok);
        Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves the login state without a user.
        assertNull(Data.UserLoginEvent.GetInstance().user);
        tap(code.findViewById(R.id.order_cancel_button));
        assertFalse(code.isShowing());

        tap(form, R.id.info_address);
        SearchAddressActivity search = open(form, SearchAddressActivity.class).get();
        assertEquals("南昌", text(search, R.id.search_currentCity_edt));
        // Confirming an empty address is refused with a toast and a shake, and the search stays
        // open.
        assertEquals("请输入详细地址 shakes", check(search.findViewById(R.id.top_bar_right_area_txt), search.findViewById(R.id.search_address_edt)));
        assertFalse(search.isFinishing());
    }

    @Test
    public void calendarFlagsItsDaysAndTheFormNamesThePickedDay() throws Exception {
        started();
        InformationActivity form = form("南昌");
        tap(form, R.id.setTimeRelativeLayout);
        CalendarActivity calendar = open(form, CalendarActivity.class).get();
        GridView grid = (GridView) calendar.findViewById(R.id.calendar_first_list);
        Calendar day = Calendar.getInstance();
        assertEquals(new SimpleDateFormat("yyyy/MM/d").format(day.getTime()), text(calendar, R.id.calendar_now_date_txt));
        // The grid starts fifteen days back; today is cell lead + 15.
        day.add(Calendar.DATE, -15);
        // The leading padding is one cell per weekday before the start day. For example, if the
        // start day is a Wednesday, DAY_OF_WEEK is 4 and there are three padding cells; for a
        // Sunday there are none.
        int lead = day.get(Calendar.DAY_OF_WEEK) - 1;
        StringBuilder flags = new StringBuilder(), named = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Calendars cell = (Calendars) grid.getAdapter().getItem(i);
            flags.append(cell.getFlag());
            named.append(cell.getIsToday());
        }
        // The layout is padding (1), fifteen past days (2), today selected (4), fourteen bookable
        // days (3) and ten more days that can't be booked (2), lead + 40 cells in all.
        assertEquals("1".repeat(lead) + "2".repeat(15) + "4" + "3".repeat(14) + "2".repeat(10), flags.toString());
        // getIsToday names today, tomorrow and the day after as 1, 2 and 3, and every other cell
        // 0.
        assertEquals("0".repeat(lead + 15) + "123" + "0".repeat(22), named.toString());
        for (int i = 0; i < lead; i++) {
            assertEquals(View.INVISIBLE, grid.getChildAt(i).getVisibility());
        }
        assertEquals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), Host.texts(grid).get(0));

        // Tapping a past day leaves the selection on today, so cell lead + 15 keeps flag 4.
        tap(grid.getChildAt(lead));
        assertEquals("4", ((Calendars) grid.getAdapter().getItem(lead + 15)).getFlag());
        tap((View) find(grid, "后天").getParent());
        assertEquals("3", ((Calendars) grid.getAdapter().getItem(lead + 15)).getFlag());
        assertEquals("4", ((Calendars) grid.getAdapter().getItem(lead + 17)).getFlag());
        // −15 + 17 = +2 days, so the header now shows the day after tomorrow.
        day.add(Calendar.DATE, 17);
        assertEquals(new SimpleDateFormat("yyyy/MM/d").format(day.getTime()), text(calendar, R.id.calendar_now_date_txt));
        tap(calendar, R.id.calendar_select_time_layout);
        // Confirming the picker without dragging takes its first window, which for a day other
        // than today is 08:00-11:00.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        tap(calendar, R.id.top_bar_right_area_layout);
        answer(form, calendar);
        assertEquals("后天 08:00-11:00", text(form, R.id.info_date_time_txt));

        tap(form, R.id.setTimeRelativeLayout);
        calendar = open(form, CalendarActivity.class).get();
        grid = (GridView) calendar.findViewById(R.id.calendar_first_list);
        // Cell lead + 18 is three days ahead, past the named days, so the form writes the numeric
        // date. The day of month is not zero-padded.
        tap(grid.getChildAt(lead + 18));
        // On a fresh calendar with no time set, this tap opens the picker; the tap after the
        // confirm finishes the calendar.
        tap(calendar, R.id.top_bar_right_area_layout);
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        tap(calendar, R.id.top_bar_right_area_layout);
        answer(form, calendar);
        day.add(Calendar.DATE, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM-d").format(day.getTime()) + " 08:00-11:00", text(form, R.id.info_date_time_txt));
    }

    static String[] windows(String now, int isToday) {
        final String[] chosen = new String[1];
        // The picker is given the current time string and the isToday code. The callback stores
        // the chosen window, and it stays null when nothing is confirmed.
        MyDateTimePickerDialog picker = new MyDateTimePickerDialog(RuntimeEnvironment.getApplication(), now, isToday, 480,
                result -> chosen[0] = result);
        picker.show();
        View root = picker.getWindow().getDecorView();
        // The first text is the picker's header: either the first offered window or the message
        // that none is left.
        String first = Host.texts(root).get(0);
        View ok = find(root, "确定");
        // OK is disabled when no window is left, and then no result is reported.
        if (ok.isEnabled()) {
            drag(find(root, WheelView.class), 1000, 0);
            tap(ok);
        }
        return new String[]{first, chosen[0]};
    }

    @Test
    public void todayOffersOnlyTheWindowsStartingAfterNow() {
        // Only windows that start strictly after now are offered. At 10:30 the first is
        // 11:00-14:00, at 17:59 only 18:00-21:00 remains, and at 18:00 exactly none does. Code 2
        // with a compact date offers every window.
        assertEquals(Arrays.asList("配送时间 11:00-14:00", "18:00-21:00"), Arrays.asList(windows("2026-12-16 10:30:00", 1)));
        assertEquals(Arrays.asList("配送时间 08:00-11:00", "18:00-21:00"), Arrays.asList(windows("2026-12-16 06:59:00", 1)));
        assertEquals(Arrays.asList("配送时间 18:00-21:00", "18:00-21:00"), Arrays.asList(windows("2026-12-16 17:59:00", 1)));
        assertEquals(Arrays.asList("今天已没有可选的配送时间", null), Arrays.asList(windows("2026-12-16 18:00:00", 1)));
        assertEquals(Arrays.asList("配送时间 08:00-11:00", "18:00-21:00"), Arrays.asList(windows("20261217", 2)));
    }

    @Test
    public void deliveryDateIsSentAsDayTextAndReadFromTheServersTime() throws Exception {
        String[] days = {"今天", "明天", "后天", "2026-12-25"};
        for (int i = 0; i < 4; i++) {
            Order order = new Order();
            order.setDeliveryDate(days[i] + " 09:00-12:00");
            // 今天, 明天 and 后天 become today plus 0, 1 and 2 days in yyyy-MM-dd form; an explicit date
            // is sent unchanged.
            String date = i < 3 ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + i * 86400000L)) : days[i];
            String json = App.toJSON(order);
            // The single "day window" string is split into delivery_from and delivery_to, each
            // with seconds added.
            assertTrue(json, json.contains("\"delivery_from\":\"" + date + " 09:00:00\"") && json.contains("\"delivery_to\":\"" + date + " 12:00:00\""));
        }
        long from = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-25 18:00").getTime();
        // The window's end is three hours after its start: 18:00 + 3 × 3600000 ms gives 21:00.
        long to = from + 3 * 3600000L;
        assertEquals("2026-12-25 18:00-21:00", App.json_decode(Order.class,
                "{\"delivery_from\":\"" + from / 1000 + "\",\"delivery_to\":\"" + to / 1000 + "\"}").getDeliveryDate());
        assertEquals("2026-12-25 18:00-21:00", App.json_decode(Order.class,
                "{\"delivery_from\":\"" + from + "\",\"delivery_to\":\"" + to + "\"}").getDeliveryDate());
    }

    static void answerWeChat(PayActivity pay, int errCode, String orderId) {
        // Disabling the button first means its re-enabling proves the event was handled, and the
        // assertions run right after post, so the handling must finish within that call.
        pay.findViewById(R.id.toPay).setEnabled(false);
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = orderId;
        EventBus.getDefault().post(new WeChatPay.WeChatPayEvent(resp));
        assertTrue(pay.findViewById(R.id.toPay).isEnabled());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void weChatAnswerOpensTheDetailOnlyWhenThisOrderIsPaid() throws Exception {
        ActivityController<PayActivity> controller = payment();
        PayActivity pay = controller.get();
        tap(pay, R.id.pay_wx_layout);
        // The next payment is answered as paid for this order, so after resume the page opens the
        // order detail.
        WXAPIFactory.answerNextPaymentPaid();
        tap(pay, R.id.toPay);
        Intent wx = next(pay);
        controller.pause().stop();
        Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
        controller.restart().start().resume();
        Intent detail = next(pay, OrderDetailActivity.class);
        assertEquals(2, detail.getIntExtra("order_id", 0));
        // The detail is started with FLAG_ACTIVITY_CLEAR_TASK, which removes the payment flow from
        // the back stack.
        assertTrue((detail.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // Three answers must not open the detail: one for another order, one without an order id,
        // and a code of -2 for this order.
        answerWeChat(pay, 0, "3");
        answerWeChat(pay, 0, null);
        answerWeChat(pay, -2, "2");
        PayResp failed = new PayResp();
        failed.errCode = -1;
        assertTrue("the general error is a failure", new WeChatPay.WeChatPayEvent(failed).isFailed());
    }

    @Test
    public void noMatchingShopShowsThePanelAndServiceIsCalledAfterAsking() throws Exception {
        final SelectShopActivity shops = Robolectric.buildActivity(SelectShopActivity.class, order("成都")).setup().get();
        Host.waitFor(() -> shops.findViewById(R.id.nullShop).getVisibility() == View.VISIBLE);
        // With no matching shop, the empty-state panel replaces the shop gallery.
        assertEquals(View.GONE, shops.findViewById(R.id.shopShow).getVisibility());
        tap(shops, R.id.select_shop_contact_mm);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定拨打客服电话吗？", shadowOf(ask).getMessage().toString());
        // On this dialog the positive button dismisses without calling, and only the negative
        // button starts the ACTION_CALL.
        tap(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        assertNull(shadowOf(shops).getNextStartedActivity());
        tap(shops, R.id.select_shop_contact_mm);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        Intent call = next(shops);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
