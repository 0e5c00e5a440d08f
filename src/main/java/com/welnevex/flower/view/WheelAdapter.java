/*
 * Supplies a wheel's item strings by index, plus item count and maximum length.
 */
package com.welnevex.flower.view;

public interface WheelAdapter {

    String getItem(int index);

    int getItemsCount();

    int getMaximumLength();
}
