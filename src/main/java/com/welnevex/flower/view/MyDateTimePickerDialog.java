/*
 * Builds in code a dialog with a title, a WheelView of delivery windows, and cancel and confirm
 * buttons. The constructor first fills times with hourly windows, dropping hours already past when
 * the day is today. It then points the wheel's adapter at that list and retitles the dialog on
 * every wheel change. Confirm hands the selected window to the listener. The confirm button is off
 * while the wheel is dragged, and the dialog is four fifths of the given width wide.
 */
package com.welnevex.flower.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks a delivery window of the chosen day on a wheel and answers it as "HH:mm-HH:mm".
 */
public class MyDateTimePickerDialog extends Dialog {
    /**
     * Windows start on the hour from FIRST_START to LAST_START and last WINDOW hours.
     */
    private static final int FIRST_START = 8;
    private static final int LAST_START = 18;
    private static final int WINDOW = 3;

    public interface OnDateTimeSetListener {
        void onDateTimeSet(String result);
    }

    /**
     * Filled once in the constructor and not changed afterwards; the wheel adapter, the title and
     * the confirm handler all read it.
     */
    private final List<String> times = new ArrayList<String>();
    private final WheelView wheel;
    private final TextView titleTxt;
    private final Button okBtn;

    /**
     * @param date    "yyyy-MM-dd HH:mm:ss" of now when isToday is 1; otherwise only the day
     * @param isToday 1 offers only windows starting after now
     * @param width   the screen width
     */
    public MyDateTimePickerDialog(Context context, String date, int isToday, int width, final OnDateTimeSetListener listener) {
        super(context);
        int from = FIRST_START;
        if (isToday == 1) {
            // Hour and minute are read from fixed positions, so date needs at least 16 characters.
            // Only whole hours count: 14:20 gives now = 860 and from = 15, so the offer runs from
            // 15:00-18:00 to 18:00-21:00.
            int now = Integer.parseInt(date.substring(11, 13)) * 60 + Integer.parseInt(date.substring(14, 16));
            from = Math.max(from, now / 60 + 1);
        }
        // From 18:00 on, from is 19, which exceeds LAST_START, so the list stays empty.
        for (int hour = from; hour <= LAST_START; hour++) {
            times.add(String.format(Locale.US, "%02d:00-%02d:00", hour, hour + WINDOW));
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(20, 20, 20, 20);

        titleTxt = new TextView(context);
        titleTxt.setGravity(Gravity.CENTER);
        titleTxt.setTextSize(18);
        // The title names the first window because the wheel starts at item 0.
        titleTxt.setText(times.isEmpty() ? "今天已没有可选的配送时间" : "配送时间 " + times.get(0));
        root.addView(titleTxt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheel = new WheelView(context);
        wheel.setAdapter(new WheelAdapter() {
            @Override
            public String getItem(int index) {
                return times.get(index);
            }

            @Override
            public int getItemsCount() {
                return times.size();
            }

            @Override
            public int getMaximumLength() {
                return "00:00-00:00".length();
            }
        });
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                titleTxt.setText("配送时间 " + times.get(newValue));
            }
        });
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        Button cancelBtn = new Button(context);
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        okBtn = new Button(context);
        okBtn.setText("确定");
        // With no windows the button stays off: the wheel ignores touches when it is empty, so the
        // scroll listener below never turns it back on.
        okBtn.setEnabled(!times.isEmpty());
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Release resets the drag, so the current item is the one named in the title.
                listener.onDateTimeSet(times.get(wheel.getCurrentItem()));
                dismiss();
            }
        });
        // No confirming while the wheel is being dragged.
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                okBtn.setEnabled(false);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                okBtn.setEnabled(true);
            }
        });
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(okBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        // requestWindowFeature must run before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        // Sizing the window after setContentView gives, for example, 864 px for a width of 1080.
        getWindow().setLayout(width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
