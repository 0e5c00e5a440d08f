/*
 * Robolectric tests walk from home to the scenes grid, a scene's detail, topics, the user
 * agreement and the flower list. scenes() builds on HomeTest.home() and returns once the first
 * page holds six scene cells. grid() and detail() index into those cells, so none of them can be
 * clicked earlier. tags() reads the labels a flower picture draws by rendering it onto a bitmap
 * canvas and replaying ShadowCanvas's recorded text draws, so the checks don't depend on layout
 * pixels.
 */
package com.welnevex.flower;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.welnevex.flower.activity.DetailSceneListActivity;
import com.welnevex.flower.activity.DetailTopicActivity;
import com.welnevex.flower.activity.InformationActivity;
import com.welnevex.flower.activity.LoginActivity;
import com.welnevex.flower.activity.ProtocolActivity;
import com.welnevex.flower.activity.RegisterActivity;
import com.welnevex.flower.activity.SceneActivity;
import com.welnevex.flower.activity.SceneDetailActivity;
import com.welnevex.flower.activity.SelectCityActivity;
import com.welnevex.flower.activity.TopicActivity;
import com.welnevex.flower.models.Scene;
import com.welnevex.stubs.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scenes, scene detail, topics, agreement, flower list. */
public class SceneTest extends AppTest {

    /** The scenes screen as home opens it for the located city. */
    static SceneActivity scenes() throws Exception {
        // Tapping the current-city block starts the scenes screen, and next(home) gives its
        // intent.
        Activity home = HomeTest.home();
        tap(home, R.id.index_current_city_layout);
        SceneActivity scenes = Robolectric.buildActivity(SceneActivity.class, next(home)).setup().get();
        ViewPager pager = (ViewPager) scenes.findViewById(R.id.scene_view_paper);
        // Six cells on page 0 mean the scene list has arrived; the helpers below address cells by
        // position.
        Host.waitFor(() -> ((GridView) pager.getChildAt(0)).getChildCount() == 6);
        return scenes;
    }

    static GridView grid(SceneActivity scenes) {
        // Only the pager's first page is used; every scene these tests touch sits on it.
        return (GridView) ((ViewPager) scenes.findViewById(R.id.scene_view_paper)).getChildAt(0);
    }

    /** The detail of the scene at that place in the grid, once its flowers have come. */
    static SceneDetailActivity detail(SceneActivity scenes, int place) throws Exception {
        // The click starts the detail, which is built from the scenes screen's next started
        // intent. A non-empty price marks that the scene's flowers have loaded.
        grid(scenes).getChildAt(place).performClick();
        SceneDetailActivity detail = Robolectric.buildActivity(SceneDetailActivity.class,
                shadowOf(scenes).getNextStartedActivity()).setup().get();
        Host.waitFor(() -> text(detail, R.id.payPrice_txt).length() > 0);
        return detail;
    }

    /** The texts the selected flower's picture draws over it. */
    static List<String> tags(SceneDetailActivity detail) {
        View picture = ((Gallery) detail.findViewById(R.id.show_cover)).getSelectedView();
        // The canvas size doesn't matter, because ShadowCanvas records each drawText call in order
        // whatever the bounds.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        picture.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        List<String> tags = new ArrayList<String>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            tags.add(drawn.getDrawnTextEvent(i).text);
        }
        return tags;
    }

    @Test
    public void scenesShowWithPicturesAndOpenInTheCityPicked() throws Exception {
        SceneActivity scenes = scenes();
        GridView grid = grid(scenes);
        assertEquals("南昌", text(scenes, R.id.top_bar_center_area_txt));
        assertEquals(Arrays.asList("生日", "爱情", "友情", "探望", "商务", "节日"), Host.texts(grid));
        ImageView picture = (ImageView) grid.getChildAt(0).findViewById(R.id.scene_picture);
        Host.waitFor(() -> picture.getDrawable() != null);

        // Position 3 of the city list picks 杭州, and its result goes straight to the scenes screen
        // together with the pick intent.
        tap(scenes, R.id.top_bar_center_area_layout);
        Intent pick = next(scenes, SelectCityActivity.class);
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
        shadowOf((ListView) select.findViewById(R.id.city_sort_list)).performItemClick(3);
        shadowOf(scenes).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("杭州", text(scenes, R.id.top_bar_center_area_txt));
        grid.getChildAt(1).performClick();
        Scene scene = (Scene) shadowOf(scenes).getNextStartedActivity().getSerializableExtra("scene");
        assertEquals("爱情", scene.getName());
        // A scene opened after the pick carries the new city's id, so the choice changes what is
        // ordered, not only the title.
        assertEquals("6", scene.getCityId());
    }

    @Test
    public void detailShowsTheSelectedFlowerAndOrdersIt() throws Exception {
        SceneDetailActivity detail = detail(scenes(), 0);
        assertEquals("生日", text(detail, R.id.top_bar_center_area_txt));
        // The indicator reads position/count: the first of this scene's four flowers.
        assertEquals("1/4", text(detail, R.id.show_indicate));
        assertEquals(Arrays.asList("红玫瑰", "满天星"), tags(detail));
        assertEquals("128", text(detail, R.id.payPrice_txt));
        assertEquals("花材：红玫瑰11枝", text(detail, R.id.scene_a_indices_txt));
        assertEquals("包装：韩式牛皮纸", text(detail, R.id.scene_indices_txt));
        assertEquals("一心一意，只爱你一人", text(detail, R.id.scene_flower_world));
        ImageView background = (ImageView) detail.findViewById(R.id.show_background);
        Host.waitFor(() -> background.getDrawable() != null);

        tap(detail, R.id.payButton);
        Intent order = next(detail, InformationActivity.class);
        // The order form receives the flower id and its price as strings, matching what
        // OrderTest.form() sends; the detail then finishes.
        assertEquals("1", order.getStringExtra("flower"));
        assertEquals("128", order.getStringExtra("prices"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void thePriceIsCutAtItsPointAndUpToTwoIndexLinesShow() throws Exception {
        SceneActivity scenes = scenes();
        SceneDetailActivity birthday = detail(scenes, 0);
        Gallery flowers = (Gallery) birthday.findViewById(R.id.show_cover);
        // Moving the gallery selection updates the tags, price and index lines to that flower.
        flowers.setSelection(1);
        idle();
        assertEquals(Arrays.asList("向日葵"), tags(birthday));
        // The price is shown without a fractional part, for example "99".
        assertEquals("99", text(birthday, R.id.payPrice_txt));
        assertEquals("花材：向日葵3枝", text(birthday, R.id.scene_a_indices_txt));
        assertEquals("包装：雾面纸", text(birthday, R.id.scene_indices_txt));
        assertEquals(View.VISIBLE, birthday.findViewById(R.id.scene_indices_txt).getVisibility());
        flowers.setSelection(2);
        idle();
        assertEquals("88", text(birthday, R.id.payPrice_txt));
        assertEquals("花材：粉色康乃馨19枝", text(birthday, R.id.scene_a_indices_txt));
        assertEquals(View.VISIBLE, birthday.findViewById(R.id.scene_a_indices_txt).getVisibility());
        // Each index line is shown only when the flower has it. With one line, the second is GONE;
        // the visit scene's second flower has neither line and draws no tags.
        assertEquals(View.GONE, birthday.findViewById(R.id.scene_indices_txt).getVisibility());

        SceneDetailActivity visit = detail(scenes, 3);
        ((Gallery) visit.findViewById(R.id.show_cover)).setSelection(1);
        idle();
        assertEquals("2/2", text(visit, R.id.show_indicate));
        assertEquals(Arrays.asList(), tags(visit));
        assertEquals("158", text(visit, R.id.payPrice_txt));
        assertEquals(View.GONE, visit.findViewById(R.id.scene_a_indices_txt).getVisibility());
        assertEquals(View.GONE, visit.findViewById(R.id.scene_indices_txt).getVisibility());
    }

    @Test
    public void aTopicOfTheListOpensItsScreen() throws Exception {
        TopicActivity topics = Robolectric.buildActivity(TopicActivity.class).setup().get();
        ListView list = (ListView) topics.findViewById(R.id.topic_list);
        assertEquals(10, list.getAdapter().getCount());
        // Row 2 of the ten-item list opens a topic screen named 南昌2.
        list.getChildAt(2).performClick();
        Intent topic = shadowOf(topics).getNextStartedActivity();
        assertEquals("南昌2", topic.getStringExtra("name"));
        Activity detail = Robolectric.buildActivity(DetailTopicActivity.class, topic).setup().get();
        assertEquals(Arrays.asList("专题详情", "分享", "参与活动"), Host.texts(detail.getWindow().getDecorView()));
    }

    @Test
    public void loginAndRegisterShowTheBundledAgreement() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        tap(login, R.id.login_agree_protocol_layout);
        tap(register, R.id.register_agree_protocol_layout);
        // The login and register agreement links both start the same ProtocolActivity.
        for (Intent intent : Arrays.asList(next(login), next(register))) {
            Activity agreement = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
            assertEquals("用户协议", text(agreement, R.id.top_bar_center_area_txt));
            String url = shadowOf((WebView) agreement.findViewById(R.id.protocol_webView)).getLastLoadedUrl();
            // The agreement is loaded from the APK's assets, not from the network.
            assertEquals("file:///android_asset/service.html", url);
            // The bundled file is read directly to check that it holds the agreement heading.
            String page = new String(agreement.getAssets().open("service.html").readAllBytes(), "UTF-8");
            assertTrue(page.contains("<h1>用户协议</h1>"));
        }
    }

    @Test
    public void theFlowerListOpensFromTheSceneDetailAndShowsThePayBarAfterATap() throws Exception {
        SceneDetailActivity detail = detail(scenes(), 0);
        tap(detail, R.id.to_detail_list);
        Intent intent = next(detail, DetailSceneListActivity.class);
        // resolveActivity is non-null only when the package manager can resolve an activity for
        // the intent, so this checks that the flower list screen is declared.
        assertNotNull(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        Activity flowers = Robolectric.buildActivity(DetailSceneListActivity.class, intent).setup().get();
        ListView list = (ListView) flowers.findViewById(R.id.flower_detail_list);
        View payBar = flowers.findViewById(R.id.to_pay_linearlayout);
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(View.GONE, payBar.getVisibility());
        list.getChildAt(0).performClick();
        // The pay bar stays hidden until a flower row is tapped.
        assertEquals(View.VISIBLE, payBar.getVisibility());
        tap(flowers, R.id.payButton);
        next(flowers, InformationActivity.class);
    }
}
