/*
 * Short constants for two system codes, valued 1 and 2.
 */
package com.zenverex.mobile.network.wfcomm.msg;

public class SystemCode
{
	public static final short FIRST = 0x01;
	public static final short SECOND = 0x02;
}
