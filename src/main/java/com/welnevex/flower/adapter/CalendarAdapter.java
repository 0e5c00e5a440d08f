/*
 * Defines the list row for one Calendars day. The core adapter inflates the row through
 * createView, injects its views, and calls onBind with the row's data. onBind sets visibility,
 * colours and texts from the day's flag and its isToday value. Tapping a visible cell fires a
 * "choose" event that carries its Calendars object.
 */
package com.welnevex.flower.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.ListViewAdapter;
import com.welnevex.flower.activity.R;
import com.welnevex.flower.models.Calendars;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历的adapter
 */
public class CalendarAdapter {
    /**
     * 日历list item
     */
    public static class CalendarListItem extends ListViewAdapter.ViewItem<Calendars> {

        @InjectView(R.id.list_item_calendar_layout)
        protected LinearLayout layout;

        @InjectView(R.id.list_item_calendar_price_txt)
        protected TextView priceTxt;

        @InjectView(R.id.list_item_calendar_day_txt)
        protected TextView dayTxt;

        @OnClick(R.id.list_item_calendar_layout)
        public void onChooseClicked() {
            // Listeners registered under "choose" receive the bound Calendars as their first
            // argument.
            fire("choose", getData());
        }

        @Override
        public void onBind() {
            // Flag "1" uses INVISIBLE, so the cell keeps its space and skips all text updates. The
            // other branch must set VISIBLE again, because a reused cell may have been hidden.
            if ("1".equals(getData().getFlag())) {
                layout.setVisibility(View.INVISIBLE);
            } else {
                layout.setVisibility(View.VISIBLE);

                // Flag "2" changes only the two text colours, not the background.
                if ("2".equals(getData().getFlag())) {
                    dayTxt.setTextColor(getContext().getResources().getColor(R.color.bf));
                    priceTxt.setTextColor(getContext().getResources().getColor(R.color.white));
                } else if ("3".equals(getData().getFlag())) {
                    dayTxt.setTextColor(getContext().getResources().getColor(R.color.black01));

                    // For flag "3", isToday values 1, 2 and 3 get the same red day text, price
                    // colour and white background. Any other value keeps the black day text set
                    // above.
                    if (getData().getIsToday() == 1) {
                        dayTxt.setTextColor(getContext().getResources().getColor(R.color.red_date));
                        priceTxt.setTextColor(getContext().getResources().getColor(R.color.order_del_top));
                        layout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                    } else if (getData().getIsToday() == 2){
                        dayTxt.setTextColor(getContext().getResources().getColor(R.color.red_date));
                        priceTxt.setTextColor(getContext().getResources().getColor(R.color.order_del_top));
                        layout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                    } else if (getData().getIsToday() == 3){
                        dayTxt.setTextColor(getContext().getResources().getColor(R.color.red_date));
                        priceTxt.setTextColor(getContext().getResources().getColor(R.color.order_del_top));
                        layout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                    } else {
                        layout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                        priceTxt.setTextColor(getContext().getResources().getColor(R.color.order_del_top));
                    }
                } else {
                    // Any other flag, including null, gets white text on a red background.
                    dayTxt.setTextColor(getContext().getResources().getColor(R.color.white));
                    priceTxt.setTextColor(getContext().getResources().getColor(R.color.white));
                    layout.setBackgroundColor(getContext().getResources().getColor(R.color.red_date));
                }

                Date date = getData().getDate();
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // isToday 1, 2 and 3 show a fixed label for today, tomorrow or the day after.
                // Otherwise the day of the month is shown, so a date on the 7th shows "7".
                if(getData().getIsToday() == 1){
                    dayTxt.setText("今天");
                } else if(getData().getIsToday() == 2){
                    dayTxt.setText("明天");
                } else if(getData().getIsToday() == 3){
                    dayTxt.setText("后天");
                } else {
                    dayTxt.setText(c.get(Calendar.DAY_OF_MONTH) + "");
                }
                // A null price shows an empty string instead of the currency sign alone.
                priceTxt.setText(getData().getPrice() == null ? "" : "￥" + getData().getPrice());
            }
        }

        @Override
        public void onUnbind() {

        }

        @Override
        public void onViewCreated(View view) {

        }

        @Override
        public View createView(LayoutInflater layoutInflater) {
            return layoutInflater.inflate(R.layout.list_item_calendar, null, false);
        }
    }
}
