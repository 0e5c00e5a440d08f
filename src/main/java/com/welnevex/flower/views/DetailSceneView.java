/*
 * A list row for one Scene, inflated from the detail scene item layout. Tapping the row fires
 * "Selected" with the bound scene to the adapter's listeners; binding and unbinding only log.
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

public class DetailSceneView extends ListViewAdapter.ViewItem<Scene> {


    @InjectView(R.id.detail_list_imageview)
    ImageView mImage;

    @Override
    public void onBind() {
        Log.i("data", "onBind()");
    }

    @Override
    public void onUnbind() {
        Log.i("data", "onUnbind()");
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        Log.i("data", "createView()");
        // With a null root, the layout_ attributes on the XML root element are ignored.
        return layoutInflater.inflate(R.layout.detail_scene_list_item, null, false);
    }

    @Override
    public void onViewCreated(View view) {
        Log.i("data", "onViewCreated()");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scene is looked up when the tap happens, so a recycled row sends its current
                // data.
                fire("Selected", getData());
            }
        });
    }
}
