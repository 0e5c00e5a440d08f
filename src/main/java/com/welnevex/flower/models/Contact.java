/*
 * Holds one saved contact: id, name, mobile number, address and area id, with a setter for every
 * field except id. action is transient, so serializers that honour the modifier leave it out, and
 * it is false on every new object until set.
 */
package com.welnevex.flower.models;

import java.util.ArrayList;

/**
 * A member's usual contact. action only marks the contact chosen on the order form.
 */
public class Contact {
  protected int id;
  protected String name;
  protected String mobile;
  protected String address;
  protected int area_id;
  protected transient boolean action;

  public static class ContactList extends ArrayList<Contact> {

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

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public int getArea_id() {
    return area_id;
  }

  public void setArea_id(int area_id) {
    this.area_id = area_id;
  }

  public boolean isAction() {
    return action;
  }

  public void setAction(boolean action) {
    this.action = action;
  }
}
