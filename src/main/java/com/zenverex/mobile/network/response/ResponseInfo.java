/*
 * Encodes a fixed header followed by a list of SecurityCode entries. Three shorts, two single
 * bytes, an int timestamp and a command count fill the first 14 bytes, and each added code is
 * appended from byte 16. addCommand grows the list and the count together. getLength sizes the
 * buffer that toByteArray fills, so both must agree on the same commands.
 */
package com.zenverex.mobile.network.response;

import com.zenverex.mobile.network.quote2.Encodable;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class ResponseInfo implements Encodable {

	public static final int CODE_10068 = 10068;
	public static final int CODE_10069 = 10069;
	public static final int CODE_10070 = 10070;
	public static final int CODE_10071 = 10071;
	public static final int CODE_10072 = 10072;
	public static final int CODE_10000 = 10000;
	public static final int CODE_10999 = 10999;
	public static final int CODE_1000 = 1000;
	public static final int CODE_10100 = 10100;

	public static final int CODE_10047 = 10047;
	public static final int CODE_10048 = 10048;
	public static final int CODE_10049 = 10049;
	public static final int CODE_10050 = 10050;
	public static final int CODE_10051 = 10051;
	public static final int CODE_10052 = 10052;
	public static final int CODE_10053 = 10053;
	public static final int CODE_10054 = 10054;
	public static final int CODE_10055 = 10055;
	public static final int CODE_10056 = 10056;
	public static final int CODE_10057 = 10057;
	public static final int CODE_10058 = 10058;
	public static final int CODE_10059 = 10059;
	public static final int CODE_10060 = 10060;
	public static final int CODE_10061 = 10061;
	public static final int CODE_10062 = 10062;
	public static final int CODE_10063 = 10063;
	public static final int CODE_10064 = 10064;
	public static final int CODE_10065 = 10065;
	public static final int CODE_10066 = 10066;
	public static final int CODE_10067 = 10067;

	private short statusCode;
	private short retryCount;
	private short extraCode;
	private byte priority;
	private byte category;
	private int timestamp;
	private short commandCount;
	List<SecurityCode> commands;

	public short getStatusCode() {
		return this.statusCode;
	}

	public void setPriority(byte priority) {
		this.priority = priority;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * The list is created on the first add; commandCount is a short, so after 32767 adds it wraps
	 * to -32768.
	 */
	public void addCommand(SecurityCode code) {
		if (this.commands == null) {
			this.commands = new ArrayList<SecurityCode>();
		}
		this.commands.add(code);
		this.commandCount = ((short) (this.commandCount + 1));
	}

	public void setStatusCode(short statusCode) {
		this.statusCode = statusCode;
	}

	public short getRetryCount() {
		return this.retryCount;
	}

	public void setCategory(byte category) {
		this.category = category;
	}

	public void setRetryCount(short retryCount) {
		this.retryCount = retryCount;
	}

	public short getExtraCode() {
		return this.extraCode;
	}

	public void setExtraCode(short extraCode) {
		this.extraCode = extraCode;
	}

	public byte getPriority() {
		return this.priority;
	}

	public int getTimestamp() {
		return this.timestamp;
	}

	public short getCommandCount() {
		return this.commandCount;
	}

	public List<SecurityCode> getCommands() {
		return this.commands;
	}

	public void reset() {
	}

	public byte getCategory() {
		return this.category;
	}

	@Override
	public byte[] toByteArray() {
		byte[] buffer = new byte[getLength()];

		// Shorts are written low byte first, so statusCode 10068 (0x2754) becomes 0x54 then 0x27.
		buffer[0] = (byte) (this.statusCode & 0xFF);
		buffer[1] = (byte) (this.statusCode >> 8 & 0xFF);
		buffer[2] = (byte) (this.retryCount & 0xFF);
		buffer[3] = (byte) (this.retryCount >> 8 & 0xFF);
		buffer[4] = (byte) (this.extraCode & 0xFF);
		buffer[5] = (byte) (this.extraCode >> 8 & 0xFF);
		buffer[6] = this.priority;
		buffer[7] = this.category;
		// The timestamp's byte order at 8 to 11 comes from ByteUtil.intToBytes4 rather than the
		// manual low-first writes above.
		System.arraycopy(ByteUtil.intToBytes4(this.timestamp), 0, buffer, 8, 4);
		// Bytes 14 and 15 are never written and stay zero.
		buffer[12] = (byte) (this.commandCount & 0xFF);
		buffer[13] = (byte) (this.commandCount >> 8 & 0xFF);

		// commands follow the 16-byte header
		if (this.commands != null) {
			int position = 16;
			for (SecurityCode part : this.commands) {
				// Each command is copied using its own getLength(), so its toByteArray must return
				// at least that many bytes for the copy to succeed.
				System.arraycopy(part.toByteArray(), 0, buffer, position,
						part.getLength());
				position += part.getLength();
			}
		}
		return buffer;
	}

	@Override
	public int getLength() {
		// Before any addCommand the length is a fixed 24, so the output keeps zeros from byte 14
		// on. After one, it is 16 plus each command's length: two 8-byte commands give 32.
		int result;
		if (this.commands != null) {
			result = 16;
			for (SecurityCode part : this.commands) {
				result += part.getLength();
			}
		} else {
			result = 24;
		}
		return result;
	}
}
