/*
 * Exercises the order list, order detail, appraise, refund and delete flows against the stub
 * server's seeded orders for the seed member. member logs in directly through LoginActivity;
 * orders opens OrderActivity from a member-center entry and waits for a new
 * Data.OrderListLoadedEvent, which shows the list has arrived. tab switches the ViewPager and
 * returns that page's ListView, and http sends the forms the web pages would send. Because the
 * server keeps changes between tests, counts asserted in one test depend on the name order of
 * those that ran before it.
 */
package com.welnevex.flower;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.webkit.WebView;

import com.welnevex.flower.activity.AppraiseActivity;
import com.welnevex.flower.activity.DrawBackActivity;
import com.welnevex.flower.activity.LoginActivity;
import com.welnevex.flower.activity.ManifestActivity;
import com.welnevex.flower.activity.MemberActivity;
import com.welnevex.flower.activity.OrderActivity;
import com.welnevex.flower.activity.OrderDetailActivity;
import com.welnevex.flower.activity.PayActivity;
import com.welnevex.flower.activity.SelectShopActivity;
import com.welnevex.core.WebViewInterface;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.Order;
import com.welnevex.stubs.Host;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The tests share the class's server and change its orders (2 deleted, 6 appraised, 4 refunded): name order.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MyOrdersTest extends AppTest {

    /** Logs the seed member in through LoginActivity, which opens the member center. */
    static ActivityController<MemberActivity> member() throws Exception {
        // LoginActivity is built directly instead of from home, but only after the startup login
        // answer so it cannot overwrite this login.
        Host.waitFor(AppStartTest.LOGIN_ANSWERED);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(login);
        return open(login, MemberActivity.class);
    }

    /** The member center's order entry, the list loaded. */
    static ActivityController<OrderActivity> orders(int entry) throws Exception {
        MemberActivity member = member().get();
        tap(member, entry);
        // The loaded list replaces this singleton with a new instance, so a change of identity
        // shows that the fetch for this screen finished.
        final Data.OrderListLoadedEvent old = Data.OrderListLoadedEvent.GetInstance();
        ActivityController<OrderActivity> orders = open(member, OrderActivity.class);
        Host.waitFor(() -> Data.OrderListLoadedEvent.GetInstance() != old);
        return orders;
    }

    /** Shows tab index and returns its list. */
    static ListView tab(OrderActivity orders, int index) throws Exception {
        ViewPager pager = (ViewPager) orders.findViewById(R.id.order_view_paper);
        // Selecting the page creates its fragment; the empty wait lets posted work run before the
        // view is read.
        pager.setCurrentItem(index);
        Host.waitFor(() -> true);
        // The adapter returns the page at index as an OrderListFragment, whose view holds the
        // order_list.
        return (ListView) ((OrderActivity.OrderListFragment) pager.getAdapter().instantiateItem(pager, index))
                .getView().findViewById(R.id.order_list);
    }

    static Order order(ListView list, int row) {
        // The list adapter's items are Order objects, in row order.
        return (Order) list.getAdapter().getItem(row);
    }

    /** Sends a request to the shop server as a page of the app does (the app's session cookie). */
    static int http(String method, String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            // A body is written only when a form is given, which makes the connection send it.
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        int code = c.getResponseCode();
        // HttpURLConnection gives the body of a 4xx or 5xx answer only through the error stream,
        // so it is chosen by status.
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        // Reading the body to the end finishes the exchange before the code is returned.
        in.readAllBytes();
        in.close();
        return code;
    }

    @Test
    public void myOrdersTabsFilterTapsLeadByStatusAndDeleteEverywhere() throws Exception {
        ActivityController<OrderActivity> controller = orders(R.id.member_order_wait_pay_layout);
        OrderActivity orders = controller.get();
        ViewPager pager = (ViewPager) orders.findViewById(R.id.order_view_paper);
        // The 待付款 entry's flag selects tab 1.
        assertEquals("the flag picks the tab", 1, pager.getCurrentItem());
        String[] titles = {"全部", "待付款", "待配送", "已送达", "退款", "已失效"};
        // The status tabs hold 1 + 1 + 2 + 1 + 1 = 6 orders, one fewer than the 7 under 全部.
        int[] counts = {7, 1, 1, 2, 1, 1};
        for (int i = 0; i < titles.length; i++) {
            ListView list = tab(orders, i);
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
            assertEquals(titles[i], counts[i], list.getAdapter().getCount());
            if (i > 0) {
                // Each status tab's rows show that status label.
                assertTrue(Host.texts(list).contains(titles[i]));
            }
        }

        // Tapping an expired order starts nothing.
        tap(tab(orders, 5).getChildAt(0));
        assertNull("expired: nothing", shadowOf(orders).getNextStartedActivity());
        // Row 0 of 全部 is order 1, whose tap leads to shop selection.
        tap(tab(orders, 0).getChildAt(0));
        Intent intent = next(orders, SelectShopActivity.class);
        assertEquals(1, intent.getIntExtra("order_id", 0));
        // An unpaid order opens payment with both its order id and its merchant id.
        tap(tab(orders, 1).getChildAt(0));
        intent = next(orders, PayActivity.class);
        assertEquals(2, intent.getIntExtra("order_id", 0));
        assertEquals(1, intent.getIntExtra("merchant_id", 0));
        tap(tab(orders, 2).getChildAt(0));
        next(orders, OrderDetailActivity.class);

        // The 待付款 list is taken before the delete so the test can see that the delete also removes
        // it there.
        ListView waiting = tab(orders, 1);
        ListView all = tab(orders, 0);
        assertEquals(2, order(all, 1).getId());
        tap(all.getChildAt(1).findViewById(R.id.delete));
        // The delete button opens a list dialog whose item 0 confirms; 全部 goes from 7 to 6 rows
        // and 待付款 from 1 to 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Host.waitFor(() -> all.getAdapter().getCount() == 6);
        assertEquals(0, waiting.getAdapter().getCount());

        // Opened again, the list comes from the server: the order is gone there too.
        ActivityController<OrderActivity> again = orders(R.id.member_order_wait_pay_layout);
        assertEquals(6, tab(again.get(), 0).getAdapter().getCount());
        // The page view is the list's parent; with no orders it hides the list and shows no_order.
        View page = (View) tab(again.get(), 1).getParent();
        assertEquals(View.GONE, page.findViewById(R.id.order_list).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_order).getVisibility());
    }

    @Test
    public void detailOfEachStatusWithRefundOnlyWhileWaitingContactAndManifest() throws Exception {
        OrderActivity orders = orders(R.id.member_order_send_wait_layout).get();
        tap(tab(orders, 2).getChildAt(0));
        OrderDetailActivity detail = open(orders, OrderDetailActivity.class).get();
        assertEquals("待配送", text(detail, R.id.status));
        assertEquals("郁金香", text(detail, R.id.flower_name));
        assertEquals("王五", text(detail, R.id.consignee_name));
        assertEquals("朝阳区建国路88号", text(detail, R.id.address));
        assertEquals("合作愉快", text(detail, R.id.wish));
        // A 待配送 order offers refund in the top-right area and has no appraisal to show.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.top_bar_right_area_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.appraise_layout).getVisibility());

        tap(detail, R.id.order_detail_contact_to_shop_txt);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("13901010004"));
        // Contacting the shop first asks in a dialog that shows the shop's number; nothing starts
        // until it is confirmed.
        assertNull(shadowOf(detail).peekNextStartedActivity());
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel://13901010004", call.getDataString());

        tap(detail, R.id.order_detail_manifest);
        ManifestActivity manifest = open(detail, ManifestActivity.class).get();
        // The flower price is shown with its fraction dropped, the freight is a flat 20, and the
        // total equals the price on the detail.
        assertEquals("￥" + (int) Data.OrderListLoadedEvent.GetById(4).getFlower_price(), text(manifest, R.id.manifest_flower_price));
        assertEquals("￥20", text(manifest, R.id.manifest_freight_price));
        assertEquals("￥" + text(detail, R.id.price), text(manifest, R.id.manifest_total_price));

        ListView delivered = tab(orders, 3);
        // Row 1 of 已送达 is order 5, which the seed data already appraised.
        assertEquals(5, order(delivered, 1).getId());
        tap(delivered.getChildAt(1));
        OrderDetailActivity appraised = open(orders, OrderDetailActivity.class).get();
        assertEquals("已送达", text(appraised, R.id.status));
        assertEquals(View.VISIBLE, appraised.findViewById(R.id.appraise_layout).getVisibility());
        assertEquals("评价: 花很新鲜，送得也准时", text(appraised, R.id.order_detail_appraise_flower_txt));
        // The seeded service score of 4.5 shows as half stars; refund is not offered once
        // delivered.
        assertEquals(4.5f, ((RatingBar) appraised.findViewById(R.id.order_detail_service_score_rating_bar)).getRating(), 0);
        assertEquals(View.GONE, appraised.findViewById(R.id.top_bar_right_area_layout).getVisibility());

        tap(tab(orders, 4).getChildAt(0));
        OrderDetailActivity refunding = open(orders, OrderDetailActivity.class).get();
        assertEquals("退款", text(refunding, R.id.status));
        // An order in refund also offers no further refund.
        assertEquals(View.GONE, refunding.findViewById(R.id.top_bar_right_area_layout).getVisibility());
    }

    @Test
    public void appraiseSendsRatingsAndTextThenShowsThemReadOnlyAlsoInTheDetail() throws Exception {
        ActivityController<OrderActivity> controller = orders(R.id.member_order_send_finish_layout);
        OrderActivity orders = controller.get();
        ListView delivered = tab(orders, 3);
        // Order 6 is the delivered order not yet appraised, first in 已送达.
        assertEquals(6, order(delivered, 0).getId());
        // A row reused for an unpaid order hides the 评价 its delivered order showed.
        ListView all = tab(orders, 0);
        // A new row for order 6 (position 5 in 全部) shows the appraise area.
        View row = all.getAdapter().getView(5, null, all);
        assertEquals(6, order(all, 5).getId());
        assertEquals(View.VISIBLE, row.findViewById(R.id.appraiseLayout).getVisibility());
        assertEquals("待付款", order(all, 1).getClientStatus());
        // Passing that row back as convertView for unpaid order 2 must hide the area, so the
        // adapter resets it on every bind.
        assertEquals(View.GONE, all.getAdapter().getView(1, row, all).findViewById(R.id.appraiseLayout).getVisibility());
        tap(delivered.getChildAt(0).findViewById(R.id.comment));
        // The list is stopped so that restarting it later reloads the orders from the server.
        controller.pause().stop();
        AppraiseActivity appraise = open(orders, AppraiseActivity.class).get();
        assertEquals("百合", text(appraise, R.id.appraise_name));
        assertEquals("白百合6枝，清香淡雅", text(appraise, R.id.appraise_tag));
        int[] bars = {R.id.appraise_overall_rating_bar, R.id.appraise_same_rating_bar,
                R.id.appraise_time_rating_bar, R.id.appraise_attitude_rating_bar};
        for (int i = 0; i < 4; i++) {
            ((RatingBar) appraise.findViewById(bars[i])).setRating(i + 2);
        }
        type(appraise, R.id.usual_back_edt, "包装很用心");
        View send = appraise.findViewById(R.id.userBack_send_but);
        tap(send);
        // The send button disappears once the server has accepted the appraisal.
        Host.waitFor(() -> send.getVisibility() == View.GONE);
        assertEquals("评价成功，感谢您的评价", ShadowToast.getTextOfLatestToast());
        // After sending, the text and the four bars become read-only and keep the values sent.
        assertFalse(appraise.findViewById(R.id.usual_back_edt).isEnabled());
        for (int i = 0; i < 4; i++) {
            RatingBar bar = (RatingBar) appraise.findViewById(bars[i]);
            assertTrue(bar.isIndicator());
            assertEquals(i + 2, bar.getRating(), 0);
        }
        tap(appraise, R.id.top_bar_left_area_layout);
        assertTrue(appraise.isFinishing());

        controller.restart().start().resume();
        delivered = tab(orders, 3);
        // Once appraised, order 6's row no longer offers the appraise area.
        assertEquals(View.GONE, delivered.getChildAt(0).findViewById(R.id.appraiseLayout).getVisibility());
        tap(delivered.getChildAt(0));
        OrderDetailActivity detail = open(orders, OrderDetailActivity.class).get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.appraise_layout).getVisibility());
        assertEquals("评价: 包装很用心", text(detail, R.id.order_detail_appraise_flower_txt));
        // The overall bar's 2 is shown as the total score and the same bar's 3 as the flower
        // score.
        assertEquals(2, ((RatingBar) detail.findViewById(R.id.order_detail_total_score_rating_bar)).getRating(), 0);
        assertEquals(3, ((RatingBar) detail.findViewById(R.id.order_detail_flower_score_rating_bar)).getRating(), 0);
    }

    @Test
    public void refundPageReloadsTheOrderIntoListsAndDetailThenClosesWithAToast() throws Exception {
        ActivityController<OrderActivity> controller = orders(R.id.member_order_send_wait_layout);
        OrderActivity orders = controller.get();
        // Row 0 of 待配送 is order 4, the order this test refunds.
        tap(tab(orders, 2).getChildAt(0));
        controller.pause().stop();
        OrderDetailActivity detail = open(orders, OrderDetailActivity.class).get();
        tap(detail, R.id.top_bar_right_area_layout);
        // Tapping refund replaces the detail with the refund page, so the detail finishes.
        assertTrue(detail.isFinishing());
        DrawBackActivity drawBack = open(detail, DrawBackActivity.class).get();
        WebView page = (WebView) drawBack.findViewById(R.id.context_webView);
        assertEquals(API.URL.drawBack(4), shadowOf(page).getLastLoadedUrl());
        // The page's form, sent with the app's session; its answer calls the bridge.
        assertEquals(200, http("POST", API.URL.drawBack(4), "reason=" + URLEncoder.encode("不需要了", "UTF-8")));
        WebViewInterface bridge = (WebViewInterface) shadowOf(page).getJavascriptInterface("app");
        // reloadOrder makes the app fetch order 4 again; the wait ends when its cached client
        // status is 退款.
        bridge.call("reloadOrder");
        Host.waitFor(() -> "退款".equals(Data.OrderListLoadedEvent.GetById(4).getClientStatus()));
        // cancelToast then shows the confirmation toast and closes the refund page.
        bridge.call("cancelToast");
        Host.waitFor(() -> drawBack.isFinishing());
        assertEquals("退单申请已提交", ShadowToast.getTextOfLatestToast());

        controller.restart().start().resume();
        // After the reload on restart, order 4 moves from 待配送 to 退款 and is listed first there,
        // next to the seeded refund.
        assertEquals(0, tab(orders, 2).getAdapter().getCount());
        ListView refunds = tab(orders, 4);
        assertEquals(2, refunds.getAdapter().getCount());
        assertEquals(4, order(refunds, 0).getId());
        tap(refunds.getChildAt(0));
        detail = open(orders, OrderDetailActivity.class).get();
        assertEquals("退款", text(detail, R.id.status));
        assertEquals(View.GONE, detail.findViewById(R.id.top_bar_right_area_layout).getVisibility());
    }

    @Test
    public void orderClientStatusFollowsPaymentRefundAndDeliveryAndUnpaidExpiresAfterAnHour() {
        Order o = new Order();
        // An order 59 minutes old with no merchant is reported as having no shop chosen.
        o.setCreated_at(new Date(System.currentTimeMillis() - 59 * 60000));
        assertEquals("未选择商家", o.getClientStatus());
        o.setMerchant_id(1);
        o.setPaid_id(0);
        // Once a merchant is set, paid_id 0 counts as unpaid.
        assertEquals("待付款", o.getClientStatus());
        o.setCreated_at(new Date(System.currentTimeMillis() - 61 * 60000));
        // At 61 minutes an unpaid order has expired; the cutoff lies between 59 and 61 minutes.
        assertEquals("已失效", o.getClientStatus());
        o.setPaid_id(9);
        // A non-zero paid_id outranks age, so a paid order never expires.
        assertEquals("待配送", o.getClientStatus());
        o.setDelivery_status("配送中");
        // While paid and undelivered, the delivery status is passed through as it is; 已配送 is
        // reported as 已送达.
        assertEquals("配送中", o.getClientStatus());
        o.setDelivery_status("已配送");
        assertEquals("已送达", o.getClientStatus());
        o.setRefund_status("退款中");
        // A refund status outranks every delivery state.
        assertEquals("退款", o.getClientStatus());
    }

    @Test
    public void detailFetchesTheOrderWhenNoListIsLoadedAndBackOpensTheList() throws Exception {
        // The login sets up a session; no order list is loaded.
        member();
        // With no order there, refund, shop and manifest taps do nothing.
        OrderDetailActivity none = Robolectric.buildActivity(OrderDetailActivity.class).setup().get();
        tap(none, R.id.top_bar_right_area_layout);
        tap(none, R.id.order_detail_contact_to_shop_txt);
        tap(none, R.id.order_detail_manifest);
        assertNull(shadowOf(none).getNextStartedActivity());
        assertFalse(none.isFinishing());
        // As PayActivity opens the detail of a paid order.
        Intent intent = new Intent().putExtra("order_id", 5).putExtra("from_list", false);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        Host.waitFor(() -> text(detail, R.id.status).length() > 0);
        assertEquals("已送达", text(detail, R.id.status));
        assertEquals("评价: 花很新鲜，送得也准时", text(detail, R.id.order_detail_appraise_flower_txt));
        tap(detail, R.id.top_bar_left_area_layout);
        Intent list = next(detail, OrderActivity.class);
        // Back from such a detail opens the order list with CLEAR_TOP, so the list replaces the
        // screens above it instead of stacking on them.
        assertTrue((list.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void deleteRefusedByTheServerKeepsTheRowWithAToast() throws Exception {
        OrderActivity orders = orders(R.id.member_order_send_finish_layout).get();
        ListView delivered = tab(orders, 3);
        // The session ends on the server.
        assertEquals(200, http("GET", API.URL.getPath("member/logout"), null));
        tap(delivered.getChildAt(0).findViewById(R.id.delete));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The failure shows a toast and leaves the rows in place.
        Host.waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, delivered.getAdapter().getCount());
        // By name order this test runs before myOrdersTabs deletes order 2, so 全部 still holds 7
        // rows.
        assertEquals(7, tab(orders, 0).getAdapter().getCount());
    }
}
