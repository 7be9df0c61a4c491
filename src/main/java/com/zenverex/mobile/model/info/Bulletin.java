/*
 * Holds one bulletin entry: an image reference, a link and an int id. The two-argument constructor
 * sets only image and link, so the id stays zero until setIid is called.
 */
package com.zenverex.mobile.model.info;

public class Bulletin {

  private int iid;
  private String img;
  private String link;

  public Bulletin() {}

  public Bulletin(String img, String link) {
    this.img = img;
    this.link = link;
  }

  public int getIid() {
    return iid;
  }

  public String getImg() {
    return img;
  }

  public String getLink() {
    return link;
  }

  public void setIid(int iid) {
    this.iid = iid;
  }

  public void setImg(String img) {
    this.img = img;
  }

  public void setLink(String link) {
    this.link = link;
  }
}
