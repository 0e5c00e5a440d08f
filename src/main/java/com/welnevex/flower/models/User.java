/*
 * Holds a user's profile, storing sex as an int flag and deriving a display name and a sex label
 * from the stored fields.
 */
package com.welnevex.flower.models;

public class User {
  protected String nickname;
  protected int sexy;
  protected String mobile;
  protected String city_name;
  protected int id;
  protected String address;

  /**
   * Falls back to the mobile number when nickname is null or empty, so a user without a nickname
   * is shown by number.
   */
  public String getNick_name() {
    return nickname != null && !nickname.isEmpty() ? nickname : getMobile();
  }

  public void setNick_name(String nick_name) {
    this.nickname = nick_name;
  }

  /**
   * Only the stored value 1 counts as true; 0 or any other value reads as false, so isWoman and
   * the 女 label cover every value other than 1.
   */
  public boolean isSexy() {
    return sexy == 1;
  }

  public void setSexy(boolean sexy) {
    this.sexy = sexy ? 1 : 0;
  }

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public String getCity_name() {
    return city_name;
  }

  public void setCity_name(String city_name) {
    this.city_name = city_name;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public boolean isMan() {
    return isSexy();
  }

  public boolean isWoman() {
    return !isSexy();
  }

  public String getSexyLabel() {
    return isMan() ? "男" : "女";
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }
}
