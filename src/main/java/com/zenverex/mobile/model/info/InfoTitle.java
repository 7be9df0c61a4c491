/*
 * Serializable record for one info headline: its title, date text, serial id and a byte flag, each
 * set through a setter and read back unchanged. The fixed serialVersionUID keeps serialized forms
 * compatible as long as the field layout stays the same.
 */
package com.zenverex.mobile.model.info;

import java.io.Serializable;

public class InfoTitle implements Serializable {

  private static final long serialVersionUID = 6563919009079504651L;

  private String date;

  private byte isFlag;

  private int serialId;

  private String title;

  public String getDate() {
    return date;
  }

  public byte getIsFlag() {
    return isFlag;
  }

  public int getSerialId() {
    return serialId;
  }

  public String getTitle() {
    return title;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public void setIsFlag(byte isFlag) {
    this.isFlag = isFlag;
  }

  public void setSerialId(int serialId) {
    this.serialId = serialId;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
