/*
 * Byte values for a packet's event type: 0x00 for a request, 0x01 for a response.
 */
package com.zenverex.mobile.network.wfcomm.msg;

public class EventType
{
	public static final byte REQUEST = (byte) 0x00;
	public static final byte RESPONSE = (byte) 0x01;
}
