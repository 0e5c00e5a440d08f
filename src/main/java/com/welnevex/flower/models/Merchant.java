/*
 * Holds a shop's id, name, phone, star rating, walking distance and freight. It has only getters,
 * so the protected fields are filled directly, from this package, a subclass or reflection.
 */
package com.welnevex.flower.models;

import java.util.ArrayList;

/**
 * A flower shop. walk_distance is in metres.
 */
public class Merchant {
  protected int id;
  protected String name;
  protected String mobile;
  protected float star_level;
  protected float walk_distance;
  protected float freight;

  public static class MerchantList extends ArrayList<Merchant> {

  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getMobile() {
    return mobile;
  }

  public float getStar_level() {
    return star_level;
  }

  public float getWalk_distance() {
    return walk_distance;
  }

  public float getFreight() {
    return freight;
  }
}
