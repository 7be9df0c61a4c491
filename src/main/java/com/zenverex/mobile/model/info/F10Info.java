package com.zenverex.mobile.model.info;

/**
 * One F10 item: a section name and its text content.
 */
public class F10Info {

  /**
   * Both fields stay null until set.
   */
  private String name;
  private String content;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }
}
