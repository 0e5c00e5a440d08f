/*
 * Lets the user pick a delivery day and time and returns them to the caller together with that
 * day's price. onCreate sets up the top bar and the grid adapter. loadData then builds the day
 * list from the current time, and getFlowerPrice asks the server for prices over the fifteen days
 * from today and writes them into that same list. Tapping a selectable cell marks it chosen and
 * updates the header texts. The time row or the finish button opens a time picker, and once a time
 * is set the finish button puts date, time, isToday and price into the result intent.
 */
package com.welnevex.flower.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.core.ListViewAdapter;
import com.welnevex.flower.adapter.CalendarAdapter;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.Calendars;
import com.welnevex.flower.models.City;
import com.welnevex.flower.util.CommonToast;
import com.welnevex.flower.view.MyDateTimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@BindLayout(R.layout.activity_calendar)
public class CalendarActivity extends BaseActivity {

    private ListViewAdapter<Calendars> adapter;
    /**
     * getCurrentTimeText formats the current time with this pattern and getCalendar parses that
     * text back, so both depend on the same pattern.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Set on the first time the picker returns a value; until then finishSelectDate opens the
     * picker instead of returning a result.
     */
    private boolean isSelectTime = false;
    private String selectTime = "";
    /**
     * Count of choosable days from today; getCalendar flags offsets 0 to buyDays-1 as selectable.
     */
    private int buyDays = 15;
    /**
     * Filled by getCalendar and read by getFlowerPrice, which walks it to find today and later
     * writes a price into each entry.
     */
    private List<Calendars> dateList = null;
    /**
     * The cell currently flagged "4": set to today by getCalendar, replaced by a tap, and read by
     * selectTime and finishSelectDate.
     */
    private Calendars selectDate;

    @InjectView(R.id.calendar_now_date_txt)
    protected TextView dateTxt;
    @InjectView(R.id.calendar_now_week_txt)
    protected TextView weekTxt;
    @InjectView(R.id.calendar_select_time_txt)
    protected TextView selectTimeTxt;
    @InjectView(R.id.top_bar_right_area_layout)
    protected LinearLayout rightLayout;
    @InjectView(R.id.calendar_first_list)
    protected GridView gridView;
    @InjectView(R.id.calendar_month_first_txt)
    protected TextView monthTxt;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setupTopBar();

        mTopBar.setLeftIsVisibility(true, false, true)
                .setCenterIsVisibility(true, true, false)
                .setRightIsVisibility(true, true, false)
                .setCenterTxt(getString(R.string.send_time))
                .setLeftImage(R.drawable.back)
                .setRightTxt(getString(R.string.finish));
        // Shown before the day list and price request are started; getFlowerPrice dismisses it.
        progressDialogShow();

        if(adapter == null){
            adapter = new ListViewAdapter<>(CalendarAdapter.CalendarListItem.class, this);
            adapter.addListener("choose",new ListViewAdapter.EventCallback() {
                @Override
                public void onFired(Object... data) {
                    if(data.length > 0){
                        Calendar c = Calendar.getInstance();
                        Calendars calendars = (Calendars) data[0];
                        Log.i("calendar", "calendar" + calendars.getFlag());
                        // Only cells flagged "3" can be chosen. Any cell flagged "4" is set back
                        // to "3" and the tapped one becomes "4", so at most one cell is chosen at
                        // a time. Padding cells ("1") and out-of-range cells ("2") only trigger
                        // the redraw below.
                        if("3".equals(calendars.getFlag())){
                            for(int i=0;i<adapter.getCount();i++){
                                Calendars cds = adapter.getItem(i);
                                if("4".equals(cds.getFlag())){
                                    cds.setFlag("3");
                                }
                                Log.i("calendar","calendar="+cds.getFlag());
                            }
                            calendars.setFlag("4");
                            Log.i("calendar","calendar==="+calendars.getFlag());
                            c.setTime(calendars.getDate());
                            String month;
                            int month_int = c.get(Calendar.MONTH);
                            // Calendar.MONTH counts from 0, so month_int 2 gives "03" and
                            // month_int 9 gives "10". The day of month is not padded, so the 5th
                            // shows as "/5".
                            if (month_int < 9) {
                                month = "0" + (month_int + 1);
                            } else {
                                month = "" + (month_int + 1);
                            }
                            String date_month = c.get(Calendar.YEAR) + "/" + month + "/" + c.get(Calendar.DAY_OF_MONTH);
                            dateTxt.setText(date_month);
                            monthTxt.setText(c.get(Calendar.YEAR)+"."+month);
                            String week_txt = "周日";
                            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, each mapped to
                            // its weekday label.
                            if (c.get(Calendar.DAY_OF_WEEK) == 1) {
                                week_txt = "周日";
                            } else if (c.get(Calendar.DAY_OF_WEEK) == 2) {
                                week_txt = "周一";
                            } else if (c.get(Calendar.DAY_OF_WEEK) == 3) {
                                week_txt = "周二";
                            } else if (c.get(Calendar.DAY_OF_WEEK) == 4) {
                                week_txt = "周三";
                            } else if (c.get(Calendar.DAY_OF_WEEK) == 5) {
                                week_txt = "周四";
                            } else if (c.get(Calendar.DAY_OF_WEEK) == 6) {
                                week_txt = "周五";
                            } else if (c.get(Calendar.DAY_OF_WEEK) == 7) {
                                week_txt = "周六";
                            }
                            weekTxt.setText(week_txt);
                            selectDate = calendars;
                        }
                        // Redrawn on every non-empty event so flag changes show in the grid.
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }

        gridView.setAdapter(adapter);
        // loadData fills dateList, which getFlowerPrice reads, so these two calls must keep this
        // order.
        loadData();
        getFlowerPrice();
    }

    private void progressDialogShow(){
        if(progressDialog==null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loding));
        }
        progressDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private int getScreeUIWidth(){
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Builds the grid list. It adds week-1 padding days so the first row starts on Sunday, then
     * days from 15 before today up to days+9 after today. With days 15 that is offsets -15 to 24,
     * which is 40 cells plus 0 to 6 padding cells. As a side effect it sets the header texts and
     * selectDate to today, so the views must already be injected.
     */
    private List<Calendars> getCalendar(String dateToday,int days) throws ParseException {
        Date currentDate = sdf.parse(dateToday);
        dateList = new ArrayList<>();

        Date startDate = getDayByOneDay(currentDate, -15);//从当前日期的前15天开始

        Calendar startCalender = Calendar.getInstance();
        startCalender.setTime(startDate);
        int week = startCalender.get(Calendar.DAY_OF_WEEK);
        Log.i("week","week="+week);
        // If the start day is a Wednesday, week is 4 and i runs -3, -2, -1, which adds the
        // preceding Sunday, Monday and Tuesday with flag "1". A Sunday start adds no padding.
        for(int i=1-week;i<0;i++){
            Calendars cds = new Calendars();
            cds.setDate(getDayByOneDay(startDate, i));
            cds.setFlag("1");
            cds.setIsToday(0);
            startCalender.setTime(getDayByOneDay(startDate, i));
            cds.setWeek(startCalender.get(Calendar.DAY_OF_WEEK));
            dateList.add(cds);
        }
        // Offsets count from today. Below 0 the flag is "2", from 0 to days-1 it is "3" (today
        // gets "4"), and from days on it is "2". isToday is 1 for today, 2 for tomorrow, 3 for the
        // day after and 0 otherwise.
        for (int i = -15; i < days+10; i++) {
            Calendars cds = new Calendars();

            cds.setDate(getDayByOneDay(currentDate, i));
            cds.setIsToday(0);
            startCalender.setTime(getDayByOneDay(currentDate,i));
            cds.setWeek(startCalender.get(Calendar.DAY_OF_WEEK));
            if(i<0){
                cds.setFlag("2");
            }else {
                if(i<days){
                    cds.setFlag("3");
                    if(i==0){
                        cds.setFlag("4");
                        cds.setIsToday(1);

                        String month;
                        int month_int = startCalender.get(Calendar.MONTH);
                        if (month_int < 9) {
                            month = "0" + (month_int + 1);
                        } else {
                            month = "" + (month_int + 1);
                        }
                        String date_month = startCalender.get(Calendar.YEAR) + "/" + month + "/" + startCalender.get(Calendar.DAY_OF_MONTH);
                        dateTxt.setText(date_month);
                        monthTxt.setText(startCalender.get(Calendar.YEAR)+"."+month);
                        String week_txt = "周日";
                        if (startCalender.get(Calendar.DAY_OF_WEEK) == 1) {
                            week_txt = "周日";
                        } else if (startCalender.get(Calendar.DAY_OF_WEEK) == 2) {
                            week_txt = "周一";
                        } else if (startCalender.get(Calendar.DAY_OF_WEEK) == 3) {
                            week_txt = "周二";
                        } else if (startCalender.get(Calendar.DAY_OF_WEEK) == 4) {
                            week_txt = "周三";
                        } else if (startCalender.get(Calendar.DAY_OF_WEEK) == 5) {
                            week_txt = "周四";
                        } else if (startCalender.get(Calendar.DAY_OF_WEEK) == 6) {
                            week_txt = "周五";
                        } else if (startCalender.get(Calendar.DAY_OF_WEEK) == 7) {
                            week_txt = "周六";
                        }
                        weekTxt.setText(week_txt);
                        selectDate = cds;

                    }else if(i==1){
                        cds.setIsToday(2);
                    }else if(i==2){
                        cds.setIsToday(3);
                    }
                }else {
                    cds.setFlag("2");
                }

            }
            dateList.add(cds);
        }
        return dateList;
    }

    /**
     * Calendar.add with DATE rolls over month and year ends, so adding -15 to the 10th lands in
     * the previous month.
     */
    private static Date getDayByOneDay(Date date,int day) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        ca.add(Calendar.DATE, day);
        return ca.getTime();
    }

    /**
     * A parse failure is only logged, which leaves the adapter empty and dateList unchanged.
     */
    private void loadData(){
        try {
            adapter.add(getCalendar(getCurrentTimeText(),buyDays));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.top_bar_left_area_layout)
    public void back(){
        finish();
    }

    @OnClick(R.id.top_bar_right_area_layout)
    public void finishSelectDate(){
        // With no time chosen, this tap opens the picker instead of finishing. With a time chosen,
        // the chosen day's date, isToday and price are returned with RESULT_OK along with the time
        // string.
        if(isSelectTime){
            Intent intent = new Intent();
            intent.setClass(this, InformationActivity.class);
            intent.putExtra("date",selectDate.getDate());
            intent.putExtra("time",selectTime);
            intent.putExtra("isToday",selectDate.getIsToday());
            intent.putExtra("price",selectDate.getPrice());
            setResult(RESULT_OK,intent);
            finish();
        }else {
            selectTime();
        }
    }

    @OnClick(R.id.calendar_select_time_layout)
    public void selectTime(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectDate.getDate());
        String date;
        String month;
        if(calendar.get(Calendar.MONTH)<9){
            month = "0"+(calendar.get(Calendar.MONTH)+1);
        }else {
            month = String.valueOf(calendar.get(Calendar.MONTH)+1);
        }
        // For today the picker gets the full current time text. For other days it gets year,
        // padded month and unpadded day run together with no separators, for example the year
        // followed by "03" and "5".
        if(selectDate.getIsToday() == 1){
            date = getCurrentTimeText();
        }else {
            date = calendar.get(Calendar.YEAR)+month+calendar.get(Calendar.DAY_OF_MONTH);
        }
        try {
            getMyDate(date, String.valueOf(selectDate.getIsToday()), getScreeUIWidth());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The picker's callback stores the result in selectTime, which finishSelectDate returns, marks
     * a time as chosen, and shows the text in white in the time row.
     */
    public void getMyDate(String date,String show,int width) throws ParseException {
        new MyDateTimePickerDialog(this,date, selectDate.getIsToday(),width,
                new MyDateTimePickerDialog.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(String result) {
                        if(!isSelectTime){
                            isSelectTime = true;
                        }
                        selectTime = result;
                        selectTimeTxt.setText(result);
                        selectTimeTxt.setTextColor(getResources().getColor(R.color.white));
                    }
                }
        ).show();
    }

    private String getCurrentTimeText(){
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Only the entry with isToday 1, which is today's cell, starts a request. The request covers
     * today's time to 14 days later, both in epoch seconds. On success, each entry's price is read
     * from the map by its getStringDate key, so days missing from the map get null. On failure,
     * the finish button is disabled and the error is shown. The loading dialog is closed as soon
     * as the request has been started.
     */
    private void getFlowerPrice(){
        for(final Calendars calendars : dateList){
            if(calendars.getIsToday() == 1){
                long startTime = calendars.getDate().getTime()/1000;
                long endTime = getDayByOneDay(calendars.getDate(),14).getTime()/1000;
                API.Config.GetService().areaFlowerPrice(getAreaId(), getFlowerId(), startTime, endTime,
                        new Callback<Map<String, String>>() {
                            @Override
                            public void success(Map<String, String> map, Response response) {
                                for(Calendars calendars : dateList) {
                                    calendars.setPrice(map.get(getStringDate(calendars.getDate())));
                                }
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                rightLayout.setEnabled(false);
                                CommonToast.show(retrofitError.getMessage());
                            }
                        });
            }
        }
        progressDialog.dismiss();
    }

    /**
     * Returns null when no loaded city has that name, otherwise the city id as text; it relies on
     * the city list that ConsumerApp starts loading.
     */
    private String getCityId(String name) {
        City city = Data.CitesLoadedEvent.GetCityByName(name);
        return city == null ? null : city.getId() + "";
    }

    private String getFlowerId() {
        return getIntent().getStringExtra("flowerId");
    }

    /**
     * The "areaId" extra holds a city name, which getCityId turns into an id.
     */
    private String getAreaId() {
        String city = getIntent().getStringExtra("areaId");
        return getCityId(city);
    }

    /**
     * Digits are not pattern letters, so "00:00:00" is printed as it stands, giving keys of the
     * form yyyy-MM-dd 00:00:00.
     */
    private String getStringDate(Date date){
        SimpleDateFormat clearTime = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
        return clearTime.format(date);
    }
}
