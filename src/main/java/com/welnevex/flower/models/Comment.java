/*
 * Holds one order's appraisal: an overall score, separate delivery, matching and service scores,
 * and the text content, each read and written through a plain getter and setter with no range
 * checks.
 */
package com.welnevex.flower.models;

public class Comment {
  /**
   * Scores are floats, so fractional ratings such as 4.5 are kept as given.
   */
  protected float score;
  protected float delivery_score;
  protected float matching_score;
  protected float service_score;
  protected String content;

  public float getScore() {
    return score;
  }

  public void setScore(float score) {
    this.score = score;
  }

  public float getDelivery_score() {
    return delivery_score;
  }

  public void setDelivery_score(float delivery_score) {
    this.delivery_score = delivery_score;
  }

  public float getService_score() {
    return service_score;
  }

  public void setService_score(float service_score) {
    this.service_score = service_score;
  }

  public float getMatching_score() {
    return matching_score;
  }

  public void setMatching_score(float matching_score) {
    this.matching_score = matching_score;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }
}
