/*
 * Holds a list of ServerItem entries plus a version string and a keep-alive value, defaulting to
 * "1.0" and 25*1000 = 25000.
 */
package com.zenverex.mobile.network.shares.netaddr;

import java.util.ArrayList;
import java.util.List;

public class ServerConfig {
	private List<ServerItem> servers = new ArrayList<ServerItem>();
	private String version = "1.0";
	private Integer keepAlive = 25*1000;

	public void addServerItem(ServerItem item) {
		this.servers.add(item);
	}

	public Integer getKeepAlive() {
		return keepAlive;
	}

	public List<ServerItem> getServers() {
		return servers;
	}

	public String getVersion() {
		return version;
	}

	public void setKeepAlive(Integer keepAlive) {
		this.keepAlive = keepAlive;
	}

	/**
	 * Replaces the list reference itself, so later addServerItem calls add to the caller's list.
	 */
	public void setServers(List<ServerItem> servers) {
		this.servers = servers;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
