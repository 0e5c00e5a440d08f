/*
 * Shows a top bar and a list of topic scenes, and tapping a row opens DetailTopicActivity for that
 * scene. onCreate runs three steps in order. First it builds the top bar and the adapter. Then it
 * registers the row-selection callback on that adapter, and last it fills the adapter with ten
 * Scene objects made locally. All three steps share the adapter field, so initWidget must run
 * first or the later steps find it null.
 */
package com.welnevex.flower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.core.ListViewAdapter;
import com.welnevex.flower.models.Scene;
import com.welnevex.flower.views.TopicListView;

@BindLayout(value = R.layout.activity_topic)
public class TopicActivity extends BaseActivity {
    @InjectView(R.id.topic_list)
    protected ListView listView;
    private ListViewAdapter<Scene> adapter;

    /**
     * The view binder attaches this to the top bar's left area; it only closes this screen.
     */
    @OnClick(R.id.top_bar_left_area_layout)
    public void back() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWidget();
        initListener();
        getData();
    }

    private void initWidget() {
        setupTopBar();
        mTopBar.setLeftIsVisibility(true, false, true)
                .setLeftImage(R.drawable.back)
                .setCenterIsVisibility(true, true, false)
                .setCenterTxt(getString(R.string.topic))
                .setRightIsVisibility(false);
        adapter = new ListViewAdapter<>(TopicListView.class, this);
        listView.setAdapter(adapter);
    }


    private void initListener() {
        // Reacts to the adapter's "select" event from a row. The first argument is read as a
        // Scene, and a null scene is ignored.
        adapter.addListener("select", new ListViewAdapter.EventCallback() {
            @Override
            public void onFired(Object... data) {
                Log.i("data", "data.length--" + data.length);
                Scene scene = (Scene) data[0];
                if (scene != null) {
                    Log.i("click", "intent--" + scene.getName());
                    Intent intent = new Intent(TopicActivity.this, DetailTopicActivity.class);
                    // The detail screen gets only the scene's name, under the extra key "name".
                    intent.putExtra("name", scene.getName());
                    TopicActivity.this.startActivity(intent);
                }
            }
        });
    }

    private void getData() {
        // Adds ten scenes, one add call each, named with a fixed prefix plus the index 0 to 9;
        // index 3, for example, gives the prefix followed by "3".
        for (int j = 0; j < 10; j++) {
            Scene scene = new Scene();
            scene.setName("南昌" + j);
            adapter.add(scene);
        }
    }
}
