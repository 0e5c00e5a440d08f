/*
 * Holds one calendar cell's date, state flag, relative-day marker, weekday and price, with no
 * checks in any accessor. flag is a String, so the codes are compared as text such as "3". week
 * can be set but is not read back here.
 */
package com.welnevex.flower.models;

import java.util.Date;

/**
 * One day cell of the delivery calendar. flag: 1 padding, 2 not bookable, 3 bookable, 4 selected;
 * isToday: 1 today, 2 tomorrow, 3 the day after, else 0.
 */
public class Calendars {
  protected Date date;
  protected String flag;
  protected int isToday;
  protected int week;
  protected String price;

  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public String getFlag() {
    return flag;
  }

  public void setFlag(String flag) {
    this.flag = flag;
  }

  public int getIsToday() {
    return isToday;
  }

  public void setIsToday(int isToday) {
    this.isToday = isToday;
  }

  public void setWeek(int week) {
    this.week = week;
  }

  public String getPrice() {
    return price;
  }

  public void setPrice(String price) {
    this.price = price;
  }
}
