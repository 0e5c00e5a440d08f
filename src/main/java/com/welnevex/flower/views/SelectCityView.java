/*
 * A list row in a city-selection list that shows one Scene's name. Tapping the row fires
 * "Selected" with that scene to the adapter's listeners; unbinding only logs.
 */
package com.welnevex.flower.views;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnevex.core.ListViewAdapter;
import com.welnevex.flower.activity.R;
import com.welnevex.flower.models.Scene;

public class SelectCityView extends ListViewAdapter.ViewItem<Scene> {

    @InjectView(R.id.select_city_text)
    TextView cityText;

    @Override
    public void onBind() {
        Log.i("data", "onBind()");
        // Text is replaced on every bind, so a recycled row never keeps the previous name.
        cityText.setText(getData().getName());
    }

    @Override
    public void onUnbind() {
        Log.i("data", "onUnbind()");
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        Log.i("data", "createView()");
        return layoutInflater.inflate(R.layout.select_city_item, null, false);
    }

    @Override
    public void onViewCreated(View view) {
        Log.i("data", "onViewCreated()");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getData is read at tap time, so the event carries the scene the row currently
                // shows.
                fire("Selected", getData());
            }
        });
    }
}
