/*
 * Describes a scene by its id and name; Scene is Serializable, so it can travel in an Intent or
 * Bundle. Its nested Detail is not Serializable. Detail holds a city's flowers plus three maps
 * that are looked up by Integer flower id.
 */
package com.welnevex.flower.models;

import com.welnevex.models.Flower;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A scene (occasion) for flowers. cityId is set on the phone when a scene is opened in a city.
 */
public class Scene implements Serializable {
  protected String id;
  protected String name;
  protected String cityId;

  /**
   * Because this type is named List, the java.util.List used inside this class, as in Detail's
   * indices, must be written in full.
   */
  public static class List extends ArrayList<Scene> {

  }

  /**
   * A scene's flowers in one city, with each flower's tags, price and index lines keyed by flower
   * id.
   */
  public static class Detail {
    protected ArrayList<Flower> flowers;
    protected HashMap<Integer, Flower.Tag.Tags> tags;
    protected HashMap<Integer, Float> prices;
    protected HashMap<Integer, java.util.List<String>> indices;

    public ArrayList<Flower> getFlowers() {
      return flowers;
    }

    public HashMap<Integer, Flower.Tag.Tags> getTags() {
      return tags;
    }

    public HashMap<Integer, Float> getPrices() {
      return prices;
    }

    public HashMap<Integer, java.util.List<String>> getIndices() {
      return indices;
    }
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getCityId() {
    return cityId;
  }

  public void setCityId(String cityId) {
    this.cityId = cityId;
  }
}
