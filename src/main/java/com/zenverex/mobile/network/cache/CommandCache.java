/*
 * Keeps one shared map from a security code string to the FramedPacket last stored for it, and
 * getInstance creates it on the first call. putEntry keys entries by SecurityCode.getCode(), so
 * getEntry and getEntryByCode find the same packet.
 */
package com.zenverex.mobile.network.cache;

import com.zenverex.mobile.network.quote2.SecurityCode;

import java.util.HashMap;

public class CommandCache {

	private static CommandCache instance = null;

	private HashMap<String, FramedPacket> entries = null;

	private CommandCache() {
		this.entries = new HashMap<String, FramedPacket>();
	}

	public static CommandCache getInstance() {
		if (instance == null) {
			instance = new CommandCache();
		}
		return instance;
	}

	private HashMap<String, FramedPacket> getEntries() {
		if (entries == null) {
			this.entries = new HashMap<String, FramedPacket>();
		}
		return this.entries;
	}

	public FramedPacket getEntry(SecurityCode code) {
		return getEntryByCode(code.getCode());
	}

	/**
	 * Returns null when nothing was stored under this code; storing again under a code replaces
	 * the earlier packet.
	 */
	public FramedPacket getEntryByCode(String code) {
		return getEntries().get(code);
	}

	public void putEntry(SecurityCode code, FramedPacket data) {
		getEntries().put(code.getCode(), data);
	}

	public void clear() {
		this.entries.clear();
	}
}
