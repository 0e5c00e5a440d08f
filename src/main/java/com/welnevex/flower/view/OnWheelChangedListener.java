/*
 * Callback receiving a wheel view with its previous and new value.
 */
package com.welnevex.flower.view;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
