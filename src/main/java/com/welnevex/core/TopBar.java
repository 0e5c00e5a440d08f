/*
 * Holds the views of the top bar included in a screen's layout. The constructor looks up all nine
 * views in the activity, so it must be built after setContentView; a missing id leaves its field
 * null. The visibility setters switch each area, text and image between VISIBLE and GONE, and the
 * other setters fill text, images, size and background.
 */
package com.welnevex.core;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The top bar every screen includes (layout top_bar): a left, a center and a right area, each with
 * a text and an image. Every setter returns the bar, so calls chain.
 */
public class TopBar {

    protected View leftArea, centerArea, rightArea;
    protected TextView leftTxt, centerTxt, rightTxt;
    protected ImageView leftImage, centerImage, rightImage;

    public TopBar(Activity activity) {
        leftArea = activity.findViewById(R.id.top_bar_left_area_layout);
        centerArea = activity.findViewById(R.id.top_bar_center_area_layout);
        rightArea = activity.findViewById(R.id.top_bar_right_area_layout);
        leftTxt = (TextView) activity.findViewById(R.id.top_bar_left_area_txt);
        centerTxt = (TextView) activity.findViewById(R.id.top_bar_center_area_txt);
        rightTxt = (TextView) activity.findViewById(R.id.top_bar_right_area_txt);
        leftImage = (ImageView) activity.findViewById(R.id.top_bar_left_area_img);
        centerImage = (ImageView) activity.findViewById(R.id.top_bar_center_area_img);
        rightImage = (ImageView) activity.findViewById(R.id.top_bar_right_area_img);
    }

    /**
     * GONE, unlike INVISIBLE, leaves no space in the layout for the view.
     */
    protected static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public TopBar setLeftIsVisibility(boolean area) {
        show(leftArea, area);
        return this;
    }

    /**
     * Text and image are set first, then the area; a hidden area hides its text and image whatever
     * their own flags are.
     */
    public TopBar setLeftIsVisibility(boolean area, boolean text, boolean image) {
        show(leftTxt, text);
        show(leftImage, image);
        return setLeftIsVisibility(area);
    }

    public TopBar setCenterIsVisibility(boolean area) {
        show(centerArea, area);
        return this;
    }

    public TopBar setCenterIsVisibility(boolean area, boolean text, boolean image) {
        show(centerTxt, text);
        show(centerImage, image);
        return setCenterIsVisibility(area);
    }

    public TopBar setRightIsVisibility(boolean area) {
        show(rightArea, area);
        return this;
    }

    public TopBar setRightIsVisibility(boolean area, boolean text, boolean image) {
        show(rightTxt, text);
        show(rightImage, image);
        return setRightIsVisibility(area);
    }

    public TopBar setLeftTxt(String text) {
        leftTxt.setText(text);
        return this;
    }

    public TopBar setCenterTxt(String text) {
        centerTxt.setText(text);
        return this;
    }

    public TopBar setRightTxt(String text) {
        rightTxt.setText(text);
        return this;
    }

    public TopBar setLeftImage(int resId) {
        leftImage.setImageResource(resId);
        return this;
    }

    public TopBar setRightImage(int resId) {
        rightImage.setImageResource(resId);
        return this;
    }

    public TopBar setCenterTxtSize(int sp) {
        // The size is in scaled pixels, so it follows the user's font setting.
        centerTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public TopBar setTopBarBackground(int colorRes) {
        ((View) leftArea.getParent()).setBackgroundResource(colorRes);
        return this;
    }
}
