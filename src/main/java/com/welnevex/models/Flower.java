/*
 * Holds a shop flower's text fields and its picture tags. Nothing in this class sets a field; the
 * values are only read back through the getters.
 */
package com.welnevex.models;

import java.util.ArrayList;

/**
 * A flower of the shop. A tag is a label on its picture at a relative position (0..1).
 */
public class Flower {
  protected String id;
  protected String name;
  protected String description;
  protected String word;

  public static class Tag {
    protected float x;
    protected float y;
    protected String content;
    protected boolean right;

    /**
     * A named, concrete ArrayList of Tag that adds no behavior of its own.
     */
    public static class Tags extends ArrayList<Tag> {

    }

    public float getX() {
      return x;
    }

    public float getY() {
      return y;
    }

    public String getContent() {
      return content;
    }

    public boolean isRight() {
      return right;
    }
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getWord() {
    return word;
  }
}
