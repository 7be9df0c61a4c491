/*
 * Holds one site's name, host and port, plus try and success counters that ServerItem updates; a
 * site counts as available while its successes keep pace with its tries.
 */
package com.zenverex.mobile.network.shares.netaddr;

import java.net.InetSocketAddress;

public class SiteItem {
	private String siteName;
	private String host;
	private int port;
	private int tryTimes=0;
	private int successTimes=0;
	
	/**
	 * Equality compares only port and siteName; host is not compared.
	 */
	@Override
		public boolean equals(Object obj) {
			boolean result = false;
			if (obj != null && SiteItem.class.isInstance(obj)) {
				if (obj == this) {
					result = true;
				} else {
					SiteItem item = SiteItem.class.cast(obj);
					if (this.port == item.port) {
						if (this.siteName == null) {
							result = (item.siteName == null);
						} else {
							result = this.siteName.equals(item.siteName);
						}
					} else {
						result = false;
					}
				}
			}
			return result;
		}
	
	public String getHost() {
		return host;
	}
	
	public int getPort() {
		return port;
	}
	
	public String getSiteName() {
		return siteName;
	}

	@Override
	public int hashCode() {
		// Combines the host hash and the port: a null host with port 80 gives (0 + 629) * 37 + 80
		// = 23353.
		return ((host == null ? 0 : host.hashCode()) + 629) * 37 + port;
	}
	
	synchronized void increaseSuccessTimes() {
		this.successTimes++;		
	}
	
	synchronized void increaseTryTimes() {
		this.tryTimes++;
		
	}
	
	/**
	 * A new or reset site (0 >= 0) is available; one try without a success (0 >= 1) makes it
	 * unavailable.
	 */
	synchronized boolean isAvailable() {
		return this.successTimes >= this.tryTimes;
	}
	
	/**
	 * Both the port and the siteName must match address.getHostName(), which may perform a reverse
	 * lookup when the address was built from an IP.
	 */
	public boolean matches(InetSocketAddress address) {
		boolean result = false;
		if (address != null && this.port == address.getPort()) {
			if (this.siteName == null) {
				if (address.getHostName() == null)
					result = true;
			} else {
				result = this.siteName.equals(address.getHostName());
			}
		} else {
			result = false;
		}
		return result;
	}

	synchronized void reset() {
		this.successTimes = this.tryTimes = 0;
	}

	public void setHost(String host) {
		this.host = host;
	}
	
	public void setPort(int port) {
		this.port = port;
	}
	
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	
	@Override
	public String toString() {
		return String.format("%s[%s:%s], tryTimes:%s,successTimes:%s", this.siteName, this.host,this.port,this.tryTimes,this.successTimes);
	}
}
