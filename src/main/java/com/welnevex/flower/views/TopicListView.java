/*
 * A list row for one Scene that inflates list_item_topic, logs each lifecycle callback under the
 * "data" tag, and makes the whole row clickable.
 */
package com.welnevex.flower.views;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.welnevex.core.ListViewAdapter;
import com.welnevex.flower.activity.R;
import com.welnevex.flower.models.Scene;

public class TopicListView extends ListViewAdapter.ViewItem<Scene> {

    @Override
    public void onBind() {
        Log.i("data","onBind()");
    }

    @Override
    public void onUnbind() {
        Log.i("data","onUnbind()");
    }

    @InjectView(R.id.topic_list_img)
    ImageView picImg;

    @Override
    public View createView(LayoutInflater inflater) {
        Log.i("data","createView()");
        // A null parent with attachToRoot false returns the inflated row unattached, leaving the
        // caller to place it.
        return inflater.inflate(R.layout.list_item_topic, null,false);
    }

    @Override
    public void onViewCreated(View view) {
        Log.i("data","onViewCreated()");
        // The "select" event carries the Scene that getData returns when the click happens, not
        // when the view was created.
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                fire("select", getData());
            }
        });
    }


}
