package com.zenverex.mobile.model.message;

import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;

/**
 * Pushed message. Its type comes from the busiFlag plus the host of a "wfatc" url.
 */
public class AccountInfo implements Serializable {

  /**
   * Returns null when the intent, the extra, or an extra of another type is missing.
   */
  public static AccountInfo fromIntent(Intent intent) {
    AccountInfo i = null;
    if (intent != null) {
      Class<AccountInfo> t = AccountInfo.class;
      Object o = intent.getSerializableExtra("WFATC_BUNDLE_MESSAGING");
      if (t.isInstance(o)) i = AccountInfo.class.cast(o);
    }
    return i;
  }

  private static final long serialVersionUID = -7844902468075563698L;
  private Short busiFlag;
  private Long createTime;
  private Short flag;
  private Long msgId;
  private Short msgType;
  private Long seqId;
  private String note;
  private XmlMessage payload;
  private String remark;
  private String title;
  private String url;
  /**
   * Row fields of wf_messaging and of the msgQuery records. The wfatc url of a row ("other") is
   * url, and its summary xml is payload.
   */
  private Long id;
  private Long pushId;
  private String busiFlagDesc;
  private String createDate;
  private Short format;
  private Short status;
  /**
   * Transient, so it is null after deserialization and rebuilt on demand by getUri.
   */
  private transient Uri uri;

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!AccountInfo.class.isInstance(o)) {
      return false;
    }
    AccountInfo other = AccountInfo.class.cast(o);
    // Identity is msgId alone, and two messages without an id count as equal.
    return msgId == null ? other.msgId == null : msgId.equals(other.msgId);
  }

  public Short getBusiFlag() {
    return busiFlag;
  }

  public String getBusiFlagDesc() {
    return busiFlagDesc;
  }

  public String getCreateDate() {
    return createDate;
  }

  public Short getFormat() {
    return format;
  }

  public Long getId() {
    return id;
  }

  public Long getPushId() {
    return pushId;
  }

  /**
   * Who the message is from, as shown in the lists: its business description.
   */
  public String getSender() {
    return busiFlagDesc;
  }

  public Short getStatus() {
    return status;
  }

  /**
   * The time shown for the message: its create date as the server sent it.
   */
  public String getTime() {
    return createDate;
  }

  public Long getCreateTime() {
    return createTime;
  }

  public Short getFlag() {
    return flag;
  }

  public Long getMsgId() {
    return msgId;
  }

  public Short getMsgType() {
    return msgType;
  }

  public String getNote() {
    return note;
  }

  public XmlMessage getPayload() {
    return payload;
  }

  public String getQueryParameter(String key) {
    Uri u = getUri();
    return u == null ? null : u.getQueryParameter(key);
  }

  public String getRemark() {
    return remark;
  }

  public Long getSeqId() {
    return seqId;
  }

  public String getTitle() {
    return title;
  }

  public String getUrl() {
    return url;
  }

  public Uri getUri() {
    // A failed parse leaves uri null and is tried again on the next call.
    if (uri == null) {
      try {
        uri = Uri.parse(url);
      } catch (Throwable e) {
        // Ignore exceptions
      }
    }
    return uri;
  }

  @Override
  public int hashCode() {
    // Kept in step with equals.
    return 481 + (msgId == null ? 0 : msgId.hashCode());
  }

  /**
   * A price alert is handled by the home screen (it opens the quote); the others by the message
   * centre.
   */
  public boolean isHomeTarget() {
    return isQuotePriceAlert();
  }

  public boolean isBroadcast() {
    AlertType t = resolveType();
    // Any recognised type other than WMSG counts, including trade and price alerts.
    return t != AlertType.WMSG && t != AlertType.UNKNOWN;
  }

  public boolean isQuotePriceAlert() {
    AlertType t = resolveType();
    return t == AlertType.QuotePriceAlert;
  }

  public boolean isTradeFeedback() {
    AlertType t = resolveType();
    return t == AlertType.TradeFeedback;
  }

  public boolean isValid() {
    Uri u = getUri();
    // Needs scheme "wfatc" and a host that some AlertType other than UNKNOWN uses.
    return u != null && "wfatc".equals(u.getScheme()) && AlertType.existsByHost(u.getHost());
  }

  public boolean isWmsg() {
    AlertType t = resolveType();
    return t == AlertType.WMSG;
  }

  public AlertType resolveType() {
    // Reads the uri field directly. This works because isValid has just filled it through getUri.
    return !isValid() ? AlertType.UNKNOWN : AlertType.get(busiFlag, uri.getHost());
  }

  public void setBusiFlag(Short busiFlag) {
    this.busiFlag = busiFlag;
  }

  public void setBusiFlagDesc(String busiFlagDesc) {
    this.busiFlagDesc = busiFlagDesc;
  }

  public void setCreateDate(String createDate) {
    this.createDate = createDate;
  }

  public void setFormat(Short format) {
    this.format = format;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setPushId(Long pushId) {
    this.pushId = pushId;
  }

  public void setStatus(Short status) {
    this.status = status;
  }

  public void setCreateTime(Long createTime) {
    this.createTime = createTime;
  }

  public void setFlag(Short flag) {
    this.flag = flag;
  }

  public void setMsgId(Long msgId) {
    this.msgId = msgId;
  }

  public void setMsgType(Short msgType) {
    this.msgType = msgType;
  }

  public void setNote(String note) {
    this.note = note;
  }

  /**
   * The XML is parsed at once, so later payload reads need no parsing.
   */
  public void setPayload(String xml) {
    payload = new XmlMessage(xml);
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setSeqId(Long seqId) {
    this.seqId = seqId;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Parsed here so getUri can reuse the result.
   */
  /**
   * The messaging broadcast carries the message only for a trade feedback, which the received
   * message screen shows at once.
   */
  public boolean shouldAttach() {
    return isTradeFeedback();
  }

  /**
   * Only a message whose wfatc url is valid gets a notification, since a tap on any other one
   * would lead nowhere.
   */
  public boolean shouldNotify() {
    return isValid();
  }

  public void setUrl(String url) {
    this.url = url;
    try {
      uri = Uri.parse(url);
    } catch (Throwable e) {
      // Ignore exception
    }
  }
}
