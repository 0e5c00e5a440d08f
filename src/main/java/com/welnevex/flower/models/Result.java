/*
 * Carries only the server's message text, which is null until filled.
 */
package com.welnevex.flower.models;

/**
 * The server's plain answer to an action.
 */
public class Result {
  protected String message;

  public String getMessage() {
    return message;
  }
}
