/*
 * Keeps at most one ServerConnection per server name in a lazily created singleton map. acquire
 * returns the cached connection or builds one from ServerConfigLoader's item for that name, caches
 * it and registers it. release and closeAll disconnect connections and drop them from the map.
 */
package com.zenverex.mobile.network.shares.manager;

import com.zenverex.mobile.network.shares.connection.ServerConnection;
import com.zenverex.mobile.network.shares.listener.DataReceiver;
import com.zenverex.mobile.network.shares.netaddr.ServerItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 服务器链接句柄池
 *
 */
public class ConnectionCache {
	private static ConnectionCache instance = null;
	
	// 同时使用的服务器链接
	private Map<String, ServerConnection> connections = null;
	
	private ConnectionCache() {}
		
	public static ServerConnection acquire(String serverName) {
		return acquire(serverName, null);
	}
	
	/**
	 * Returns null when no ServerItem is configured for the name. listener is applied only to a
	 * newly built connection; a cached one keeps its existing listener.
	 */
	public static ServerConnection acquire(String serverName, DataReceiver listener) {
		ServerConnection ret = getInstance().connections.get(serverName);
		if (ret == null) {
			ServerItem serverItem = ServerConfigLoader.getInstance().getServerItem(serverName);
			if (serverItem == null) {
				ret = null;
			} else {
				ret = new ServerConnection(serverItem);
				if (listener != null) {
					ret.setListener(listener);
				}
				
				// 放到路由表里，留待下次使用
				getInstance().connections.put(serverItem.getServerName(), ret);
				ret.register();
			}
		} else {
			// A cached connection that is still connected is only marked registered; a
			// disconnected one registers again.
			if (ret.isConnected()) {
				ret.setRegistered(true);
			} else {
				ret.register();
			}
		}
		
		return ret;
	}
	
	/**
	 * Returns the cached connection for serverName, or null; unlike acquire it neither creates nor
	 * registers one.
	 */
	public static ServerConnection lookup(String serverName) {
		return getInstance().connections.get(serverName);
	}
	
	/**
	 * The map is created on demand, so every static method can use it without a separate setup
	 * call.
	 */
	public static ConnectionCache getInstance() {
		if (instance ==  null) {
			synchronized (ConnectionCache.class) {
				if (instance == null) {
					instance = new ConnectionCache();
				}
			}
		}
		if (instance.connections == null) {
			instance.connections = new HashMap<String, ServerConnection>();
		}
		return instance;
	}
	
	public static void release(String serverName) {
		ServerConnection conn = getInstance().connections.remove(serverName);
		if (conn != null) {
			conn.disconnect();
		}
	}
	
	/**
	 * Disconnects every connection before emptying the map, so no entry is dropped while still
	 * connected.
	 */
	public static void closeAll() {
		Iterator<Map.Entry<String, ServerConnection>> iter = getInstance().connections.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, ServerConnection> entry = (Map.Entry<String, ServerConnection>) iter.next();
			entry.getValue().disconnect();
		}
		getInstance().connections.clear();
	}
	
	/**
	 * The iterator works on the live map, so removing through it also removes from the cache.
	 */
	public static Iterator<Map.Entry<String, ServerConnection>> entryIterator() {
		return getInstance().connections.entrySet().iterator();
	}
	
	/**
	 * Reports 0 when the map has not been created yet.
	 */
	public int size() {
		return connections == null ? 0 : connections.size();
	}
}
