/*
 * Defines the row for one Contact in a contact history list, built on ListViewAdapter.ViewItem.
 * Tapping the row fires a "select" event with its Contact, and onBind picks the row's background
 * from the contact's action state.
 */
package com.welnevex.flower.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.ListViewAdapter;
import com.welnevex.flower.activity.R;
import com.welnevex.flower.models.Contact;

public class HistoryContactAdapter {

    public static class HistoryContactViewItem extends ListViewAdapter.ViewItem<Contact> {

        @InjectView(R.id.history_contact_txt)
        protected TextView historyContact;

        @OnClick(R.id.history_contact_txt)
        public void onSelected() {
            fire("select", getData());
        }

        @Override
        public void onViewCreated(View view) {

        }

        @Override
        public void onBind() {
            // Both branches set a background, so a reused row never keeps the other state's
            // drawable.
            if(getData().isAction()){
                historyContact.setBackgroundResource(R.drawable.history_user_a);
            } else{
                historyContact.setBackgroundResource(R.drawable.history_user);
            }
            // Shows only the first character of the name, so "Li" shows "L". An empty name makes
            // substring(0, 1) throw StringIndexOutOfBoundsException.
            historyContact.setText(getData().getName().substring(0, 1));
        }

        @Override
        public void onUnbind() {

        }

        @Override
        public View createView(LayoutInflater layoutInflater) {
            return layoutInflater.inflate(R.layout.list_item_history, null, false);
        }
    }
}
