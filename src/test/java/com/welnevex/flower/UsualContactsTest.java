/*
 * Drives the usual-contacts screens end to end under Robolectric, against the server that Host
 * starts and stops. The member centre opens the list, and the add form picks a city, an address
 * and a phone-book entry through activities started for a result. The list is then checked after
 * an add, an edit and a delete. Each child activity is built by hand from the intent its parent
 * started, and its result is handed back with receiveResult, so parent and child lifecycles run in
 * Android's order. Both tests detect a fresh load by watching for a new Data.ContactsLoadedEvent
 * instance. The second test ends the server session to check refused saves, saves once no list is
 * loaded, and restarts the server so the seed data holds again.
 */
package com.welnevex.flower;

import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ListView;

import com.welnevex.flower.activity.AddNewContactActivity;
import com.welnevex.flower.activity.ContactListActivity;
import com.welnevex.flower.activity.MemberActivity;
import com.welnevex.flower.activity.SearchAddressActivity;
import com.welnevex.flower.activity.SelectCityActivity;
import com.welnevex.flower.activity.UsualActivity;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.Contact;
import com.welnevex.stubs.Host;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UsualContactsTest extends AppTest {

    /**
     * Joins with single spaces the texts that Host.texts collects from the row view at index. A
     * row then reads as name, mobile, city, address and the two button labels, as the asserts
     * below expect.
     */
    static String row(ListView list, int index) {
        return String.join(" ", Host.texts(list.getChildAt(index)));
    }

    @Test
    public void usualContactsListedWithCitiesAddedOnTopEditedAndDeleted() throws Exception {
        ActivityController<MemberActivity> member = MyOrdersTest.member();
        tap(member.get(), R.id.member_usual_contact_layout);
        // The member screen is paused before the usual list is opened and stopped after it, the
        // order Android uses when one activity starts another; every screen opened below follows
        // the same pattern.
        member.pause();
        ActivityController<UsualActivity> usual = open(member.get(), UsualActivity.class);
        member.stop();
        ListView list = (ListView) usual.get().findViewById(R.id.usual_contact_list);
        // The list loads from the server asynchronously, so the seed's three contacts are awaited
        // before any row is read.
        Host.waitFor(() -> list.getChildCount() == 3);
        assertEquals("张三 13900000001 南昌 红谷滩新区丰和中大道1号 编辑 删除", row(list, 0));
        assertEquals("王五 13900000003 北京 朝阳区建国路88号 编辑 删除", row(list, 2));

        tap(usual.get(), R.id.usual_new_add_layout);
        usual.pause();
        ActivityController<AddNewContactActivity> adding = open(usual.get(), AddNewContactActivity.class);
        usual.stop();
        AddNewContactActivity add = adding.get();
        assertEquals("保存添加", text(add, R.id.add_contact_button));
        // With no city chosen, tapping the address icon only shows a toast and starts nothing,
        // which the next two asserts check.
        tap(add, R.id.add_contact_address_img);
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        assertNull("address search only after a city", shadowOf(add).peekNextStartedActivity());

        tap(add, R.id.select_city_layout);
        // The city picker is started for a result: the child activity is built from the very
        // intent the form sent, and its result code and intent go back through receiveResult, as
        // the framework would deliver them on return.
        IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, request.intent).setup().get();
        type(cities, R.id.city_filter_edit, "hang");
        ListView cityList = (ListView) cities.findViewById(R.id.city_sort_list);
        // Filtering by "hang" leaves 杭州 as the first row, and that row is clicked.
        cityList.performItemClick(cityList.getChildAt(0), 0, 0);
        shadowOf(add).receiveResult(request.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("杭州", text(add, R.id.add_contact_city_edt));

        tap(add, R.id.add_contact_address_img);
        request = shadowOf(add).getNextStartedActivityForResult();
        // The chosen city reaches the address search in the add_city extra.
        assertEquals("杭州", request.intent.getStringExtra("add_city"));
        SearchAddressActivity search = Robolectric.buildActivity(SearchAddressActivity.class, request.intent).setup().get();
        type(search, R.id.search_address_edt, "西湖区文三路90号");
        tap(search, R.id.top_bar_right_area_txt);
        shadowOf(add).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        // A one-row phone book is served for Phone.CONTENT_URI, so the picker lists only 赵六, and
        // the form takes that name and number.
        RoboCursor phone = new RoboCursor();
        phone.setColumnNames(Arrays.asList(Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER));
        phone.setResults(new Object[][]{{1L, "赵六", "13900000006"}});
        shadowOf(add.getContentResolver()).setCursor(Phone.CONTENT_URI, phone);
        tap(add, R.id.add_contact_img);
        request = shadowOf(add).getNextStartedActivityForResult();
        ContactListActivity book = Robolectric.buildActivity(ContactListActivity.class, request.intent).setup().get();
        ListView names = (ListView) book.findViewById(R.id.contact_list);
        // Position 0 with id 1, the _ID of the only cursor row.
        names.performItemClick(names.getChildAt(0), 0, 1);
        shadowOf(add).receiveResult(request.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        tap(add, R.id.add_contact_button);
        // Saving goes to the server, so the test waits for the form to finish and then drives the
        // lifecycle back by hand: the form is destroyed and the list restarted before its rows are
        // read.
        Host.waitFor(() -> add.isFinishing());
        adding.pause().stop().destroy();
        usual.restart().start().resume();
        Host.advance(20);
        // The new contact lands on top, which moves 张三 from row 0 to row 1 and 王五 from row 2 to
        // row 3.
        assertEquals("赵六 13900000006 杭州 西湖区文三路90号 编辑 删除", row(list, 0));

        // Row 1 is now 张三. Its edit button opens the same form in edit mode: the button reads 保存修改
        // instead of 保存添加, and the fields come filled from the contact.
        tap(list.getChildAt(1).findViewById(R.id.edit_contact));
        usual.pause();
        ActivityController<AddNewContactActivity> editing = open(usual.get(), AddNewContactActivity.class);
        usual.stop();
        AddNewContactActivity edit = editing.get();
        assertEquals("保存修改", text(edit, R.id.add_contact_button));
        assertEquals("张三 13900000001 南昌 红谷滩新区丰和中大道1号", text(edit, R.id.add_contact_name_edt) + " "
                + text(edit, R.id.add_contact_mobile_edt) + " " + text(edit, R.id.add_contact_city_edt) + " "
                + text(edit, R.id.add_contact_address_edt));
        type(edit, R.id.add_contact_name_edt, "张三丰");
        tap(edit, R.id.add_contact_button);
        Host.waitFor(() -> edit.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        editing.pause().stop().destroy();
        usual.restart().start().resume();
        Host.advance(20);
        // The edited contact keeps its place in the list.
        assertEquals("张三丰 13900000001 南昌 红谷滩新区丰和中大道1号 编辑 删除", row(list, 1));

        // Row 2 is the seed's middle contact. Clicking the dialog's first item deletes it, and the
        // wait ends once the four rows are back to 3.
        tap(list.getChildAt(2).findViewById(R.id.delete_contact));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Host.waitFor(() -> list.getChildCount() == 3);

        // Back in the member center, the contacts come again from the server.
        tap(usual.get(), R.id.top_bar_left_area_layout);
        assertTrue(usual.get().isFinishing());
        // The loaded list is compared by identity: resuming the member centre must publish a new
        // instance, so a change of reference proves the list was loaded again.
        final Contact.ContactList old = Data.ContactsLoadedEvent.GetInstance();
        member.restart().start().resume();
        Host.waitFor(() -> Data.ContactsLoadedEvent.GetInstance() != old);
        StringBuilder saved = new StringBuilder();
        for (Contact c : Data.ContactsLoadedEvent.GetInstance()) {
            saved.append(c.getName()).append(c.getArea_id()).append(' ');
        }
        // Each name is followed by its area id: the added contact, saved with 杭州, has 6, the
        // renamed one has 5, and the deleted seed contact is gone.
        assertEquals("赵六6 张三丰5 王五1 ", saved.toString());
    }

    /**
     * Builds a form from intent and types all four fields directly, so no picker is involved; an
     * id extra in intent makes it edit that contact, and no extra makes it add a new one.
     */
    static AddNewContactActivity contactForm(Intent intent) {
        AddNewContactActivity form = Robolectric.buildActivity(AddNewContactActivity.class, intent).setup().get();
        type(form, R.id.add_contact_name_edt, "赵六");
        type(form, R.id.add_contact_mobile_edt, "13900000006");
        type(form, R.id.add_contact_city_edt, "杭州");
        type(form, R.id.add_contact_address_edt, "西湖区文三路90号");
        return form;
    }

    @Test
    public void aRefusedSaveIsToldAndAContactIsSavedBeforeTheListHasLoaded() throws Exception {
        MyOrdersTest.member();
        Host.waitFor(() -> Data.ContactsLoadedEvent.GetInstance() != null);
        // The first contact loaded is the one the refused edit below targets.
        Contact first = Data.ContactsLoadedEvent.GetInstance().get(0);
        // The session ends on the server: an edit and a new contact are refused.
        assertEquals(200, MyOrdersTest.http("GET", API.URL.getPath("member/logout"), null));
        AddNewContactActivity edit = contactForm(new Intent().putExtra("id", first.getId()));
        // A refused save answers with 请先登录, leaves the form open and leaves the loaded contact's
        // name as it was.
        assertEquals("请先登录", AccountTest.click(edit, R.id.add_contact_button));
        assertFalse(edit.isFinishing());
        assertEquals("张三", first.getName());
        AddNewContactActivity add = contactForm(new Intent());
        assertEquals("请先登录", AccountTest.click(add, R.id.add_contact_button));
        assertFalse(add.isFinishing());

        // A fresh contacts load after MyOrdersTest.member() runs again is awaited by identity, as
        // in the first test.
        final Contact.ContactList old = Data.ContactsLoadedEvent.GetInstance();
        MyOrdersTest.member();
        Host.waitFor(() -> Data.ContactsLoadedEvent.GetInstance() != old);
        // Dropping the sticky event leaves no loaded list, so the save below runs as if the list
        // had never loaded, and it must still finish the form.
        EventBus.getDefault().removeStickyEvent(Data.ContactsLoadedEvent.class);
        AddNewContactActivity saved = contactForm(new Intent());
        tap(saved, R.id.add_contact_button);
        Host.waitFor(() -> saved.isFinishing());
        Host.stopServer();
        Host.startServer(); // the seed's contacts again for the other test
    }
}
