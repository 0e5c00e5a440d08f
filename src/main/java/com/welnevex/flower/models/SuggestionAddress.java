/*
 * Holds one suggested address and a chosen flag. SearchAddressAdapter draws its tick from
 * isAction, and both fields can be set freely.
 */
package com.welnevex.flower.models;

/**
 * One address suggested by the map search; action marks the chosen one.
 */
public class SuggestionAddress {
  protected String address;
  protected boolean action;

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public boolean isAction() {
    return action;
  }

  public void setAction(boolean action) {
    this.action = action;
  }
}
