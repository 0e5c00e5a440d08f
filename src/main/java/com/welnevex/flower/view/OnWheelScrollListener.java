/*
 * Callbacks marking when a wheel view's scrolling starts and when it finishes.
 */
package com.welnevex.flower.view;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
