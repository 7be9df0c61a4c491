/*
 * Parses a message XML string with a pull parser, keeping the raw text for toString. Text goes
 * into the field named by its enclosing start tag, and a picture url also yields a local cache
 * path. The image is attached later through setImage and is not serialized.
 */
package com.zenverex.mobile.model.message;

import android.graphics.Bitmap;
import android.util.Xml;

import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.util.DigestUtils;
import com.zenverex.mobile.util.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class XmlMessage implements Serializable {

  private static final long serialVersionUID = 7596557377344351145L;
  private transient Bitmap image;
  private String localPicPath;
  private String rawXml;
  private String fromUserName;
  private String createTime;
  private String msgType;
  private String title;
  private String description;
  private String picUrl;
  private String url;

  public XmlMessage(String xml) {
    rawXml = xml;
    // Any exception ends parsing but keeps the fields read so far, so malformed XML yields a
    // partly filled message instead of an error.
    try {
      XmlPullParser pp = Xml.newPullParser();
      pp.setInput(new StringReader(xml));
      // Name of the innermost open tag. It is cleared at each end tag so that whitespace text
      // between elements is not stored into the previous field.
      String tag = null;
      int event = pp.getEventType();
      while (event != XmlPullParser.END_DOCUMENT) {
        switch (event) {
          case XmlPullParser.START_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            tag = pp.getName();
            break;
          case XmlPullParser.TEXT:
            if ("FromUserName".equals(tag)) {
              fromUserName = pp.getText();
            } else if ("CreateTime".equals(tag)) {
              createTime = pp.getText();
            } else if ("MsgType".equals(tag)) {
              msgType = pp.getText();
            } else if ("Title".equals(tag)) {
              title = pp.getText();
            } else if ("Description".equals(tag) || "Content".equals(tag)) {
              description = pp.getText();
            } else if ("PicUrl".equals(tag)) {
              picUrl = pp.getText();
              // When TextUtils.isAllBlank reports the url blank, no path is derived and
              // localPicPath stays null.
              if (TextUtils.isAllBlank(picUrl)) break;
              /*
               * Derive the local cache path of the picture.
              */
              File d;
              // Prefers the external app directory and falls back to the runtime directory when
              // that is blank; either way the picture goes in a wmsg subfolder.
              String extDir = WfatcApplication.getInstance().getExternalAppDir();
              if (!TextUtils.isAllBlank(extDir)) {
                d = new File(WfatcApplication.getInstance().getExternalAppDir(), "wmsg/");
              } else {
                d = new File(WfatcApplication.getInstance().getRuntimeDir(), "wmsg/");
              }
              try {
                if (!d.exists()) d.mkdirs();
              } catch (Throwable e) {
                // Ignore exceptions
              }
              // The file name is the SHA-256 hex digest of the url, so the same url maps to the
              // same file name.
              localPicPath = new File(d, DigestUtils.sha256Hex(picUrl)).getAbsolutePath();
            } else if ("Url".equals(tag)) {
              url = pp.getText();
            }
            break;
          case XmlPullParser.END_TAG:
            tag = null;
            break;
          default:
            break;
        }
        event = pp.next();
      }
    } catch (Exception e) {
      // nothing to do
    }
  }

  public String getCreateTime() {
    return createTime;
  }

  public String getDescription() {
    return description;
  }

  public String getFromUserName() {
    return fromUserName;
  }

  public Bitmap getImage() {
    return image;
  }

  public String getLocalPicPath() {
    return localPicPath;
  }

  public String getMsgType() {
    return msgType;
  }

  public String getPicUrl() {
    return picUrl;
  }

  public String getTitle() {
    return title;
  }

  public String getUrl() {
    return url;
  }

  public void setImage(Bitmap image) {
    this.image = image;
  }

  @Override
  public String toString() {
    return rawXml;
  }
}
