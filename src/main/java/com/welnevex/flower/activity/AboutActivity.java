/*
 * Screen with a back image and a centred title in the top bar, which fills in the version text
 * from Update.getVerName; tapping the left area closes it.
 */
package com.welnevex.flower.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.flower.util.Update;

/**
 * The app's name (from the layout) and its version.
 */
@BindLayout(R.layout.activity_about)
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the bar's views already exist.
        setupTopBar();
        mTopBar.setLeftIsVisibility(true, false, true)
                .setCenterIsVisibility(true, true, false)
                .setRightIsVisibility(false)
                .setCenterTxt("关于我们")
                .setLeftImage(R.drawable.back);
        // The whole left area is the tap target, not only the image.
        findViewById(R.id.top_bar_left_area_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.about_version_txt)).setText("版本 " + Update.getVerName(this));
    }
}
