/*
 * Shows a plain string as a section header in a city list. createView inflates the header layout,
 * the view binder fills mHeader, and onBind writes the bound string into that view each time the
 * row is reused.
 */
package com.welnevex.flower.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnevex.core.ListViewAdapter;
import com.welnevex.flower.activity.R;

/**
 * 城市list item header
 */
public class CityListHeader extends ListViewAdapter.ViewItem<String> {
    @InjectView(R.id.list_item_city_sort_header_txt)
    protected TextView mHeader;

    @Override
    public void onViewCreated(View view) {

    }

    @Override
    public void onBind() {
        mHeader.setText(getData());
    }

    @Override
    public void onUnbind() {

    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.list_item_city_header, null);
    }
}
