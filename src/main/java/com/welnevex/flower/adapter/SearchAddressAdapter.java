/*
 * Adapts SuggestionAddress items to list_item_search_address rows that show the address and a tick
 * mark. Every bind sets the tick's visibility from that item's action flag. A changed flag
 * therefore shows only after the adapter redraws its rows. The list is held as given, not copied,
 * and must not be null.
 */
package com.welnevex.flower.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnevex.flower.activity.R;
import com.welnevex.flower.models.SuggestionAddress;

import java.util.List;

/**
 * Suggested addresses; the chosen one (isAction) shows a tick.
 */
public class SearchAddressAdapter extends BaseAdapter {
    private Context context;
    private List<SuggestionAddress> list;

    public SearchAddressAdapter(Context context, List<SuggestionAddress> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View reuseableView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (reuseableView == null) {
            holder = new ViewHolder();
            reuseableView = LayoutInflater.from(context).inflate(R.layout.list_item_search_address, null);
            holder.address = (TextView) reuseableView.findViewById(R.id.list_item_address_txt);
            holder.mark = (TextView) reuseableView.findViewById(R.id.list_item_address_mark_txt);
            // The tick text is set only when a view is first inflated; reused views keep it, so
            // each bind changes only its visibility.
            holder.mark.setText("√");
            reuseableView.setTag(holder);
        } else {
            holder = (ViewHolder) reuseableView.getTag();
        }

        SuggestionAddress address = list.get(i);
        holder.address.setText(address.getAddress());
        // INVISIBLE keeps the space the tick takes up, so a row is laid out the same whether or
        // not it is chosen.
        holder.mark.setVisibility(address.isAction() ? View.VISIBLE : View.INVISIBLE);
        return reuseableView;
    }

    private static class ViewHolder {
        private TextView address;
        private TextView mark;
    }
}
