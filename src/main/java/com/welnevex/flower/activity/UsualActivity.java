/*
 * Keeps a contact list in step with contact events from Data while the screen is started. onCreate
 * sets up the top bar and an adapter of UsualListView rows. onStart registers this activity for
 * events and onStop unregisters it, so the two onEventMainThread handlers run only between those
 * calls. A new contact goes in at the top, and a loaded list replaces the contents. The add-new
 * area opens AddNewContactActivity.
 */
package com.welnevex.flower.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.core.ListViewAdapter;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.Contact;
import com.welnevex.flower.views.UsualListView;

@BindLayout(value = R.layout.activity_usual)
public class UsualActivity extends BaseActivity {

    @InjectView(R.id.usual_contact_list)
    protected ListView listView;
    private ListViewAdapter<Contact> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTopBar();
        mTopBar.setLeftIsVisibility(true, false, true)
                .setCenterIsVisibility(true, true, false)
                .setRightIsVisibility(false)
                .setCenterTxt(getString(R.string.usual))
                .setLeftImage(R.drawable.back);
        adapter = new ListViewAdapter<>(UsualListView.class, this);
        listView.setAdapter(adapter);
        // Listens for the rows' "Selected" event. It logs the argument count and reads the first
        // argument as a Contact.
        adapter.addListener("Selected", new ListViewAdapter.EventCallback() {
            @Override
            public void onFired(Object... data) {
                Log.i("data", "data.length--" + data.length);
                Contact contact = (Contact) data[0];
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerEventListener(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterEventListener();
    }

    public void onEventMainThread(Data.NewContactsEvent event) {
        // Index 0 puts the newest contact first in the list.
        adapter.add(0, event.contact);
        adapter.notifyDataSetInvalidated();
    }

    public void onEventMainThread(Data.ContactsLoadedEvent event) {
        // Clearing first keeps old and reloaded contacts from both showing; an empty loaded list
        // leaves the screen empty.
        adapter.clear();
        adapter.add(event.contacts.toArray(new Contact[0]));
        adapter.notifyDataSetInvalidated();
    }

    @OnClick(R.id.top_bar_left_area_layout)
    public void back() {
        finish();
    }

    @OnClick(R.id.usual_new_add_layout)
    public void toAddNewContact() {
        redirectTo(AddNewContactActivity.class, false);
    }
}
