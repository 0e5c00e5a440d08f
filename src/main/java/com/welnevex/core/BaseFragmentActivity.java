/*
 * FragmentActivity counterpart of BaseActivity that reuses its static bindLayout and redirect. It
 * has no EventBus helpers and no result callbacks.
 */
package com.welnevex.core;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * BaseActivity's layout binding, top bar, navigation and page tracking for screens of fragments.
 */
public class BaseFragmentActivity extends FragmentActivity {

    protected TopBar mTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity.bindLayout(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void setupTopBar() {
        // Needs the layout that onCreate set, because TopBar finds its views in the activity's
        // content.
        mTopBar = new TopBar(this);
    }

    public void redirectAndClear(Class<?> c, boolean finishThis) {
        BaseActivity.redirect(this, c, finishThis, true);
    }
}
