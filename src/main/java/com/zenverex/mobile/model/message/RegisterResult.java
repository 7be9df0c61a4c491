/*
 * Holder for a registration reply: a nullable Long id and a text label, both set through setters.
 */
package com.zenverex.mobile.model.message;

public class RegisterResult {

  private Long id;
  private String label;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }
}
