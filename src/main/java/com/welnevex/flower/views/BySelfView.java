/*
 * A list row that shows a scene's name with a square picture and reports taps on it. The adapter
 * calls createView to inflate the row, then onViewCreated to hook the click, then onBind for each
 * scene the row shows. The two view fields are filled by BySelfView$$ViewInjector.
 */
package com.welnevex.flower.views;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnevex.core.Display;
import com.welnevex.core.ListViewAdapter;
import com.welnevex.flower.activity.R;
import com.welnevex.flower.models.Scene;

public class BySelfView extends ListViewAdapter.ViewItem<Scene> {

    @InjectView(R.id.scene_name)
    TextView mName;

    @InjectView(R.id.scene_picture)
    ImageView mImage;

    int width;

    int height;

    private LinearLayout.LayoutParams paramsImg;

    @Override
    public void onBind() {
        Log.i("data", "onBind()");
        // The side length comes from Display; height is kept equal to width so the picture stays
        // square.
        width = Display.GetInstance().getWidthForColumn(2, 5);
        height = width;

        Log.i("data", "onBind()");
        // New params on every bind resize the picture to width by width even when the row is
        // reused.
        paramsImg = new LinearLayout.LayoutParams(width, width);
        mImage.setLayoutParams(paramsImg);
        mName.setText(getData().getName());

    }

    @Override
    public void onUnbind() {
        Log.i("data", "onUnbind()");
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        Log.i("data", "createView()");
        // With a null root, the layout_ attributes on the XML root element are not applied to the
        // returned view.
        return layoutInflater.inflate(R.layout.by_self_scene, null, false);
    }

    @Override
    public void onViewCreated(View view) {
        Log.i("data", "onViewCreated()");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getData is read at tap time, so a reused row reports the scene it currently
                // shows, not the first one bound.
                fire("Selected", getData());
            }
        });
    }
}
