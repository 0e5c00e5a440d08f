/*
 * A grid row that shows a scene's picture, resized to a square on each bind, with the scene's
 * name, and reports taps. createView inflates the layout, onViewCreated hooks a click that fires
 * "Selected" with the current scene, and onBind sizes the picture, sets the name and starts
 * loading the image by scene id.
 */
package com.welnevex.flower.views;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnevex.core.Display;
import com.welnevex.core.ListViewAdapter;
import com.welnevex.flower.activity.R;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.Scene;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SceneView extends ListViewAdapter.ViewItem<Scene> {

    @InjectView(R.id.scene_name)
    TextView mName;

    @InjectView(R.id.scene_picture)
    ImageView mImage;

    private FrameLayout.LayoutParams paramsImg;

    int width;

    @Override
    public void onBind() {
        // Recomputed from Display on every bind; the picture is then width by width.
        width = Display.GetInstance().getWidthForColumn(3, 20);

        paramsImg = new FrameLayout.LayoutParams(width, width);
        mImage.setLayoutParams(paramsImg);
        mName.setText(getData().getName());

        // The image loads asynchronously by scene id using the shared Data.imageOptions.
        ImageLoader.getInstance().displayImage(API.URL.ScenePicture(getData().getId()), mImage, Data.imageOptions);
    }

    @Override
    public void onUnbind() {
        Log.i("data", "onUnbind()");
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        Log.i("data", "createView()");
        Log.i("data", "onBind()");
        // With a null root, the layout_ attributes on the XML root element are not applied.
        return layoutInflater.inflate(R.layout.scene, null, false);
    }

    @Override
    public void onViewCreated(View view) {
        Log.i("data", "onViewCreated()");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fire("Selected", getData());
            }
        });
    }
}
