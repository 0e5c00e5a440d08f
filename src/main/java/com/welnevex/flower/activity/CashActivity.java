/*
 * Shows the member's cash coupon screen, which holds nothing but a titled top bar. onCreate calls
 * setupTopBar before configuring mTopBar, then makes the bar's left area close the activity.
 */
package com.welnevex.flower.activity;

import android.os.Bundle;
import android.view.View;

import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;

/**
 * The member's cash coupons; the screen has only its top bar.
 */
@BindLayout(R.layout.activity_cash)
public class CashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTopBar();
        mTopBar.setLeftIsVisibility(true, false, true)
                .setCenterIsVisibility(true, true, false)
                .setRightIsVisibility(false)
                .setCenterTxt("我的现金券")
                .setLeftImage(R.drawable.back);
        // Tapping the left area, which shows the back image, ends the activity without setting any
        // result.
        findViewById(R.id.top_bar_left_area_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
