/*
 * Message2 whose type is a plain int, set by the constructor or by onStatus and 0 by default; it
 * has no protocol handler and its data is an empty string.
 */
package com.zenverex.mobile.network.shares.response;

import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.shares.response2.Protocol;

public class CodeResult extends Message2 {

	private static final long serialVersionUID = 5038187171278521395L;
	private int code;

	public CodeResult() {

	}

	public CodeResult(int code) {
		this.code = code;
	}

	@Override
	public void onStatus(int code) {
		this.code = code;
	}

	@Override
	public int getType() {
		return code;
	}

	@Override
	public Protocol getHandler() {
		return null;
	}

	@Override
	public Object getData() {
		return "";
	}
}
