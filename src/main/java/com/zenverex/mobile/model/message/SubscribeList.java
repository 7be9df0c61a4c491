/*
 * Keeps the business-flag entries parsed from a JSON array, plus a snapshot of the codes
 * subscribed at load or at the last save. Callers change entries' subscribed values and ask
 * hasPendingChanges whether these differ from the snapshot; joinSubscribedCodes builds the code
 * string and takes a new snapshot.
 */
package com.zenverex.mobile.model.message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SubscribeList {

  private final List<BusiFlagInfo> items;

  private final List<String> subscribedCodes;

  public SubscribeList(String json) {
    items = new ArrayList<BusiFlagInfo>();
    subscribedCodes = new ArrayList<String>();
    // Null, empty or unparsable JSON leaves both lists empty. An element that fails to convert is
    // skipped and the rest are kept.
    if (json != null && json.length() > 0) {
      JSONArray arr = null;
      try {
        arr = JSONObject.parseArray(json);
      } catch (Throwable e) {
        // Ignore exceptions
      }
      for (int i = 0; arr != null && i < arr.size(); i++) {
        try {
          JSONObject obj = arr.getJSONObject(i);
          BusiFlagInfo item = JSONObject.toJavaObject(obj, BusiFlagInfo.class);
          items.add(item);
          if ("1".equals(item.getSubscribed())) {
            subscribedCodes.add(item.getCode());
          }
        } catch (Throwable e) {
          // Ignore exceptions, convert to object failed
        }
      }
    }
  }

  public void addItem(BusiFlagInfo item) {
    if (!containsItem(item)) {
      items.add(item);
    }
  }

  public boolean containsItem(BusiFlagInfo item) {
    return items.size() == 0 ? false : items.contains(item);
  }

  public List<BusiFlagInfo> getItems() {
    return Collections.unmodifiableList(items);
  }

  /**
   * Checks each entry's current value against the snapshot: "1" with its code missing, or "0" with
   * its code present, counts as a change. Any other value is ignored.
   */
  public boolean hasPendingChanges() {
    for (BusiFlagInfo i : items) {
      if ("1".equals(i.getSubscribed()) && !subscribedCodes.contains(i.getCode())) {
        return true;
      } else if ("0".equals(i.getSubscribed()) && subscribedCodes.contains(i.getCode())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Resets the snapshot, so hasPendingChanges stays false until an entry changes again. With codes
   * A and C subscribed the result is "A,C," with a trailing comma; with none it is an empty
   * string.
   */
  public String joinSubscribedCodes() {
    String result = "";
    subscribedCodes.clear();
    for (BusiFlagInfo i : items) {
      if ("1".equals(i.getSubscribed())) {
        result += i.getCode() + ",";
        subscribedCodes.add(i.getCode());
      }
    }
    return result;
  }

  /**
   * A null or empty list is ignored, keeping both the current items and the snapshot.
   */
  public void setItems(List<BusiFlagInfo> items) {
    if (items != null && items.size() != 0) {
      this.items.clear();
      this.items.addAll(items);
      subscribedCodes.clear();
      for (BusiFlagInfo i : items) {
        if ("1".equals(i.getSubscribed())) {
          subscribedCodes.add(i.getCode());
        }
      }
    }
  }

  @Override
  public String toString() {
    return JSONObject.toJSONString(items);
  }
}
