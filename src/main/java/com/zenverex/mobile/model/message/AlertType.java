/*
 * Kinds of message alert, each pairing a business flag and a url host with a display name. Both
 * lookups check the constants in declaration order against a host, or against a flag and a host.
 */
package com.zenverex.mobile.model.message;

public enum AlertType {

  UNKNOWN((short) 0, "Unknown", "unknown"),
  WMSG((short) 1, "微消息", "wmsg"),
  COMMON((short) 1, "中心公告", "content"),
  ISSUE((short) 2, "发售公告", "content"),
  TradeFeedback((short) 3, "成交回报", "tdeal"),
  QuotePriceAlert((short) 4, "价格提醒", "detail");

  /**
   * True for a non-blank host that some constant uses, except the UNKNOWN host, so "content"
   * passes while "unknown" or "" does not.
   */
  public static boolean existsByHost(String host) {

    if (host != null && host.trim().length() != 0) {
      AlertType[] types = AlertType.values();
      for (AlertType t : types) {
        if (t.host.equals(host) && !AlertType.UNKNOWN.host.equals(host)) {
          return true;
        }
      }
      return false;
    }
    return false;
  }

  /**
   * Both keys are needed because WMSG and COMMON share flag 1, and COMMON and ISSUE share host
   * "content". Flag 2 with "content" gives ISSUE and flag 1 with "content" gives COMMON; a null or
   * zero flag, or a blank host, gives UNKNOWN.
   */
  public static AlertType get(Short busiFlag, String host) {

    if (host != null && host.trim().length() != 0 && busiFlag != null && busiFlag != 0) {
      AlertType[] types = AlertType.values();
      for (AlertType t : types) {
        if (t.host.equals(host) && t.busiFlag.equals(busiFlag)) {
          return t;
        }
      }
      return AlertType.UNKNOWN;
    }
    return AlertType.UNKNOWN;
  }

  private final Short busiFlag;
  private final String typeName;

  private final String host;

  private AlertType(Short busiFlag, String typeName, String host) {
    this.busiFlag = busiFlag;
    this.typeName = typeName;
    this.host = host;
  }

  public Short getBusiFlag() {
    return busiFlag;
  }

  public String getHost() {
    return host;
  }

  public String getTypeName() {
    return typeName;
  }
}
