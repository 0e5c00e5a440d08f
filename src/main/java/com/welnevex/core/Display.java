/*
 * Lazily created singleton that derives column widths from the screen width, which it reads
 * through App.
 */
package com.welnevex.core;

public class Display {

    private static Display instance;

    public static Display GetInstance() {
        if (instance == null) {
            instance = new Display();
        }
        return instance;
    }

    /**
     * The width of one of `columns` equal columns sharing the screen width, with `spacing` pixels
     * between and around them.
     */
    public int getWidthForColumn(int columns, int spacing) {
        int screenWidth = App.GetInstance().getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px screen with 3 columns and spacing 10 gives (1080 − 40) / 3 = 346,
        // rounded down. columns must be positive; 0 throws ArithmeticException.
        return (screenWidth - spacing * (columns + 1)) / columns;
    }
}
