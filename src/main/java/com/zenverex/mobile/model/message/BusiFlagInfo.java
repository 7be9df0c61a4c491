/*
 * Serializable business-flag subscription entry that fastjson maps from JSON, where the keys
 * "level" and "open" fill the group and subscribed properties. Equality and hashing rest on the
 * code alone, which SubscribeList relies on when it checks for duplicates.
 */
package com.zenverex.mobile.model.message;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BusiFlagInfo implements Serializable {

  private static final long serialVersionUID = -5831273701856191575L;
  private String code;
  private String level;
  private String name;
  private String subscribed;

  /**
   * Two entries with the same code are equal whatever their name or subscription; an argument
   * whose code is null is never equal.
   */
  @Override
  public boolean equals(Object o) {
    if (!BusiFlagInfo.class.isInstance(o)) {
      return false;
    }
    BusiFlagInfo f = BusiFlagInfo.class.cast(o);
    return f.getCode() == null ? false : f.getCode().equals(getCode());
  }

  @JSONField(name = "code")
  public String getCode() {

    return code;
  }

  @JSONField(name = "level")
  public String getGroup() {
    return level;
  }

  @JSONField(name = "name")
  public String getName() {
    return name;
  }

  @JSONField(name = "open")
  public String getSubscribed() {

    return subscribed;
  }

  @Override
  public int hashCode() {
    // Derived from the code only, so it matches equals.
    int seed = 629;
    return code != null ? seed + (code.hashCode() ^ seed) : seed;
  }

  @JSONField(name = "code")
  public void setCode(String code) {
    this.code = code;
  }

  @JSONField(name = "level")
  public void setGroup(String group) {
    this.level = group;
  }

  @JSONField(name = "name")
  public void setName(String name) {
    this.name = name;
  }

  @JSONField(name = "open")
  public void setSubscribed(String subscribed) {
    this.subscribed = subscribed;
  }
}
