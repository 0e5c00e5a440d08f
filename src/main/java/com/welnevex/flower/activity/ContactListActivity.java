/*
 * Lists every phone number in the device's contacts, sorted by display name, and hands the tapped
 * one back to the caller. onCreate queries the contacts provider once and feeds the cursor
 * straight to a two-line SimpleCursorAdapter. The cursor is kept in a field so onDestroy can close
 * it. A tap reads the name and number from that cursor row, sets RESULT_OK with them, and
 * finishes. The back area finishes with no result set, so the caller gets RESULT_CANCELED.
 */
package com.welnevex.flower.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;

/**
 * The phone's contacts with a number; a tap returns "name" and "mobile" (the number as stored).
 */
@BindLayout(R.layout.activity_contact_list)
public class ContactListActivity extends BaseActivity {
    private Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTopBar();
        mTopBar.setLeftIsVisibility(true, false, true)
                .setCenterIsVisibility(true, true, false)
                .setRightIsVisibility(false)
                .setCenterTxt("通讯录")
                .setLeftImage(R.drawable.back);
        findViewById(R.id.top_bar_left_area_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // There is one row per stored number, not per person, so a contact with two numbers
        // appears twice. Phone._ID is selected because a CursorAdapter requires an _id column and
        // throws without one.
        cursor = getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME);
        // Flag 0 leaves out auto-requery, so the list keeps the rows read at query time.
        final SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, new int[]{android.R.id.text1, android.R.id.text2}, 0);
        ListView list = (ListView) findViewById(R.id.contact_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // CursorAdapter.getItem moves the shared cursor to the tapped position and returns
                // it, so the reads below come from that row.
                Cursor c = (Cursor) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("name", c.getString(c.getColumnIndex(Phone.DISPLAY_NAME)));
                intent.putExtra("mobile", c.getString(c.getColumnIndex(Phone.NUMBER)));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The check covers a query that returned null instead of a cursor.
        if (cursor != null) {
            cursor.close();
        }
        super.onDestroy();
    }
}
