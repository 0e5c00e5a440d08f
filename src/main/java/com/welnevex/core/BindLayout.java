/*
 * Runtime-retained annotation, read by reflection in BaseActivity.bindLayout and
 * BaseFragment.onCreateView.
 */
package com.welnevex.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The layout a BaseActivity or BaseFragment shows. Inherited, so a subclass keeps its base's layout.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindLayout {
    /**
     * A layout resource id, passed to setContentView or inflate.
     */
    int value();
}
