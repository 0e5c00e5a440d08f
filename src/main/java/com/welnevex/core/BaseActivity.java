/*
 * Screens that extend this class get their layout from @BindLayout in onCreate, with views
 * injected, and Umeng page tracking in onResume and onPause. The static helpers bindLayout,
 * redirect and register are also used by BaseFragmentActivity and BaseFragment. Results of started
 * activities go to IResultResponse callbacks keyed by a generated request code, and each callback
 * is dropped once it has fired.
 */
package com.welnevex.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's screens: the layout of @BindLayout with its views injected, the top bar,
 * navigation, EventBus registration and Umeng's page tracking.
 */
public class BaseActivity extends Activity {

    protected TopBar mTopBar;

    /**
     * Pending result callbacks, keyed by the request code that startActivityForResult(Intent,
     * IResultResponse) handed out.
     */
    private final SparseArray<IResultResponse> responses = new SparseArray<IResultResponse>();

    /**
     * Shows the @BindLayout layout of the activity's class and injects its views.
     */
    static void bindLayout(Activity activity) {
        BindLayout layout = activity.getClass().getAnnotation(BindLayout.class);
        if (layout != null) {
            activity.setContentView(layout.value());
        }
        // Injection runs after setContentView, so the annotated fields can find their views in the
        // layout.
        ButterKnife.inject(activity);
    }

    /**
     * Starts c; with FLAG_ACTIVITY_CLEAR_TOP when clearTop.
     */
    static void redirect(Activity activity, Class<?> c, boolean finishThis, boolean clearTop) {
        Intent intent = new Intent(activity, c);
        if (clearTop) {
            // With CLEAR_TOP, if c is already in the task, the activities above it are finished
            // and it comes to the front instead of a new copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivity(intent);
        if (finishThis) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindLayout(this);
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
        // Must be called after onCreate has set the layout, because TopBar looks its views up in
        // the activity's content.
        mTopBar = new TopBar(this);
    }

    public TopBar getTopBar() {
        return mTopBar;
    }

    public void redirectTo(Class<?> c) {
        redirectTo(c, true);
    }

    public void redirectTo(Class<?> c, boolean finishThis) {
        redirect(this, c, finishThis, false);
    }

    public void redirectAndClear(Class<?> c, boolean finishThis) {
        redirect(this, c, finishThis, true);
    }

    public void registerEventListener(boolean sticky) {
        register(this, sticky);
    }

    static void register(Object subscriber, boolean sticky) {
        // Guarded because registering an already-registered subscriber makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            if (sticky) {
                EventBus.getDefault().registerSticky(subscriber);
            } else {
                EventBus.getDefault().register(subscriber);
            }
        }
    }

    public void unregisterEventListener() {
        EventBus.getDefault().unregister(this);
    }

    public void startActivityForResult(Intent intent, IResultResponse resultResponse) {
        // The code is 0x7000 plus the number of pending callbacks. With none pending the code is
        // 0x7000; a second call made before the first result returns gets 0x7001.
        int requestCode = 0x7000 + responses.size();
        responses.put(requestCode, resultResponse);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes that startActivityForResult(Intent, IResultResponse) did not hand out find no
        // callback and are ignored. A callback is removed before it runs, so it fires at most
        // once.
        IResultResponse response = responses.get(requestCode);
        if (response != null) {
            responses.remove(requestCode);
            response.onResult(resultCode, data);
        }
    }
}
