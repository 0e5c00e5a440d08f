/*
 * Holds a city's id and name as the server gives them, plus pinyin and a sort key computed on the
 * phone. Both computed fields are transient, so serializers that honour the modifier skip them;
 * they stay null until set.
 */
package com.welnevex.flower.models;

import java.util.ArrayList;

/**
 * A city of the server's area list. pinyin and city_sortKey are filled on the phone for sorting.
 */
public class City {
  protected int id;
  protected String name;
  protected transient String pinyin;
  protected transient String city_sortKey;

  public static class CityList extends ArrayList<City> {

  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPinyin() {
    return pinyin;
  }

  public void setPinyin(String pinyin) {
    this.pinyin = pinyin;
  }

  public String getCity_sortKey() {
    return city_sortKey;
  }

  public void setCity_sortKey(String city_sortKey) {
    this.city_sortKey = city_sortKey;
  }
}
