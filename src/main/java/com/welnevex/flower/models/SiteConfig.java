/*
 * Holds site-wide ordering settings: start and end date strings for taking orders and a PreDay
 * count, each exposed through a plain getter and setter with no checks.
 */
package com.welnevex.flower.models;

public class SiteConfig {
  protected String OrderStartDate;
  protected String OrderEndDate;
  protected int PreDay;

  public String getOrderStartDate() {
    return OrderStartDate;
  }

  public void setOrderStartDate(String orderStartDate) {
    OrderStartDate = orderStartDate;
  }

  public String getOrderEndDate() {
    return OrderEndDate;
  }

  public void setOrderEndDate(String orderEndDate) {
    OrderEndDate = orderEndDate;
  }

  public int getPreDay() {
    return PreDay;
  }

  public void setPreDay(int preDay) {
    PreDay = preDay;
  }
}
