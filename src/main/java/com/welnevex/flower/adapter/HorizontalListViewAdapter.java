/*
 * Adapts a list of Contact objects to history item views for a horizontal list. On first use,
 * getView inflates the history item layout, keeps its text view in a ViewHolder, and stores that
 * holder as the view's tag. On reuse it reads the holder back from the tag. Each row then shows
 * the full contact name, with a background chosen by isAction.
 */
package com.welnevex.flower.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnevex.flower.activity.R;
import com.welnevex.flower.models.Contact;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {

    private List<Contact> lists;
    private Context context;
    private LayoutInflater mLayout;

    private ViewHolder holder = null;

    public HorizontalListViewAdapter(Context context, List<Contact> mList) {
        this.context = context;
        this.lists = mList;
    }

    @Override
    public int getCount() {
        return this.lists.size();
    }

    @Override
    public Object getItem(int i) {
        return this.lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View reuseableView, ViewGroup viewGroup) {
        if (reuseableView == null) {
            holder = new ViewHolder();
            mLayout = LayoutInflater.from(context);
            View item = mLayout.inflate(R.layout.list_item_history, null);
            holder.historyContact = (TextView) item.findViewById(R.id.history_contact_txt);
            // Storing the holder as the tag lets recycled views skip findViewById.
            item.setTag(holder);
            reuseableView = item;

        } else {
            holder = (ViewHolder) reuseableView.getTag();
        }

        Contact history = lists.get(i);
        // Both branches set the text and the background, so a recycled view drops its earlier
        // state; this row shows the whole name, not just its first letter.
        if(history.isAction()){
            holder.historyContact.setText(history.getName());
            holder.historyContact.setBackgroundResource(R.drawable.history_user_a);
        }else {
            holder.historyContact.setText(history.getName());
            holder.historyContact.setBackgroundResource(R.drawable.history_user);

        }

        return reuseableView;
    }

    private static class ViewHolder {
        private TextView historyContact;
    }
}
