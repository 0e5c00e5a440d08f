/*
 * T is the page's item container, for example City.CityList.
 */
package com.welnevex.flower.models;

/**
 * One page of a list answer; data holds the page's items.
 */
public class Paginator<T> {
  protected T data;

  public T getData() {
    return data;
  }
}
