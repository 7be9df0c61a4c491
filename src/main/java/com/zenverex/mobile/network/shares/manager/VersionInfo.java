/*
 * Holds the local network module version string as a constant.
 */
package com.zenverex.mobile.network.shares.manager;

public class VersionInfo {
	/**
	 * 本地版本号
	 */
	public static final String versionName = "v1.0.0";
}
