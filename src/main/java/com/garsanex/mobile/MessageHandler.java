/*
 * Single-method callback that takes an Android Message and returns a boolean.
 */
package com.garsanex.mobile;

import android.os.Message;

public interface MessageHandler {
	boolean handleMessage(Message msg);
}
