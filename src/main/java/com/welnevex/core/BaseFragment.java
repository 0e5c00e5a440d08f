/*
 * Fragment whose onCreateView inflates the layout named by the @BindLayout on its class, without
 * attaching it to the container, and injects the views into the fragment's fields. EventBus
 * registration reuses BaseActivity.register.
 */
package com.welnevex.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

/**
 * A fragment showing its class's @BindLayout layout with its views injected.
 */
public class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The class, or a superclass through @Inherited, must carry @BindLayout. Otherwise
        // getAnnotation returns null and this line throws a NullPointerException.
        View view = inflater.inflate(getClass().getAnnotation(BindLayout.class).value(), container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    public Context getContext() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    public void registerEventListener(boolean sticky) {
        BaseActivity.register(this, sticky);
    }

    public void unregisterEventListener() {
        EventBus.getDefault().unregister(this);
    }
}
