/*
 * Adapts a list of City objects to list_item_city rows, each with a name and an optional letter
 * header. getView compares each row's city_sortKey with the row above to decide whether to show
 * the header. The list must therefore be sorted so that equal keys sit together. updateListView
 * swaps in a whole new list and redraws.
 */
package com.welnevex.flower.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnevex.flower.activity.R;
import com.welnevex.flower.models.City;

import java.util.List;

/**
 * Cities in sort order; the first city of each letter carries that letter as a header.
 */
public class CityListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null, because getCount reads its size. It is held as given, not copied, and
     * updateListView replaces it.
     */
    private List<City> list;

    public CityListAdapter(Context context, List<City> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Shows the given list instead of the current one.
     */
    public void updateListView(List<City> list) {
        this.list = list;
        notifyDataSetChanged();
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
            // Inflating with no parent drops the layout root's own layout params, so the ListView
            // supplies its defaults.
            reuseableView = LayoutInflater.from(context).inflate(R.layout.list_item_city, null);
            holder.header = (TextView) reuseableView.findViewById(R.id.list_item_city_sort_header_txt);
            holder.name = (TextView) reuseableView.findViewById(R.id.list_item_city_name_txt);
            reuseableView.setTag(holder);
        } else {
            holder = (ViewHolder) reuseableView.getTag();
        }

        City city = list.get(i);
        String key = city.getCity_sortKey();
        // The header shows only where the letter differs from the previous row's.
        if (i == 0 || !key.equals(list.get(i - 1).getCity_sortKey())) {
            holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(key);
        } else {
            // GONE rather than INVISIBLE, so a reused view that showed a header shrinks back to
            // the height of the name alone.
            holder.header.setVisibility(View.GONE);
        }
        holder.name.setText(city.getName());
        return reuseableView;
    }

    private static class ViewHolder {
        private TextView header;
        private TextView name;
    }
}
