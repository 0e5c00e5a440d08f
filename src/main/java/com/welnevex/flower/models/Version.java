/*
 * Holds the latest release as the server describes it: a numeric code, a display name, text
 * content and a download url. It has only getters.
 */
package com.welnevex.flower.models;

/**
 * The latest app version on the server: value is its version code, url the file to download.
 */
public class Version {
  protected int value;
  protected String version;
  protected String content;
  protected String url;

  public int getValue() {
    return value;
  }

  public String getVersion() {
    return version;
  }

  public String getContent() {
    return content;
  }

  public String getUrl() {
    return url;
  }
}
