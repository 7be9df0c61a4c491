/*
 * Describes one server entry and chooses which of its sites to connect to. setSiteItems loads the
 * sites into the cache under "host:port" keys and puts the cursor currentEntry on a random one.
 * getSite returns the cursor's site, and getAvailable scans from the cursor for a site whose
 * SiteItem.isAvailable holds. As a session listener it feeds results back: onBeginConnect counts a
 * try on the matching site, and onConnectFailed or a failed login moves the cursor one step, while
 * a successful login counts a success there and zeroes every other site's counters.
 * getConnClassPath maps classAlias to a session class through a static table.
 */
package com.zenverex.mobile.network.shares.netaddr;

import org.apache.mina.core.session.IoSession;

import com.garsanex.mobile.CacheEntry;
import com.garsanex.mobile.CacheMap;
import com.garsanex.mobile.LruCache;
import com.zenverex.mobile.network.session.LoginResult;
import com.zenverex.mobile.network.session.SessionListenerAdapter;
import com.zenverex.mobile.network.shares.status.ConnectType;
import com.zenverex.mobile.network.wfcomm.login.LoginSession;
import com.zenverex.mobile.network.quote.session.StockSession;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ServerItem extends SessionListenerAdapter {
	public interface SiteChangedListener {
		public void onSiteChanged();
	}

	/**
	 * A null or unknown alias makes getConnClassPath return null; "trade" and "common" both map to
	 * LoginSession.
	 */
	static Map<String, Class<?>> alias2classPath = new HashMap<String, Class<?>>();
	static {
		alias2classPath.put("quote", StockSession.class);
		alias2classPath.put("trade", LoginSession.class);
		alias2classPath.put("common", LoginSession.class);
	}

	private String serverName;
	private int createTimeOut = 5000;
	private int dataBackTimeOut = 5000;
	private ConnectType encryptType = ConnectType.N;
	private String classAlias;
	private CacheMap<String, SiteItem> siteItems = new LruCache<String, SiteItem>();
	/**
	 * Cursor into siteItems. The walks below start at head().prev(), step with prev() and stop at
	 * tail(), so they treat head and tail as boundary nodes, and the cursor is moved off either
	 * boundary before it is read.
	 */
	private CacheEntry<String, SiteItem> currentEntry = siteItems.head();
	private SiteChangedListener siteChangedListener;

	/**
	 * Visits each entry once, starting at the cursor and wrapping from tail back to head().prev().
	 * Returns the first non-null site whose success count is at least its try count. The cursor
	 * itself is left unchanged, and null means a full lap found nothing.
	 */
	public SiteItem getAvailable() {
		// 第一次调用或者尾节点，从头部开始
		if (currentEntry == null || currentEntry == siteItems.tail())
			currentEntry = siteItems.head().prev();
		// 如果当前头结点
		else if (currentEntry == siteItems.head())
			currentEntry = currentEntry.prev();

		CacheEntry<String, SiteItem> node = this.currentEntry;
		do {
			SiteItem item = node.getValue();
			if (item != null && item.isAvailable())
				return item;
			node = node.prev();

			// 如果当前尾结点
			if (node == null || node == siteItems.tail())
				node = siteItems.head().prev();
			// 如果当前头结点
			else if (node == siteItems.head())
				node = node.prev();

		} while (node != this.currentEntry);
		return null;
	}

	public String getClassAlias() {
		return classAlias;
	}

	public Class<?> getConnClassPath() {
		return alias2classPath.get(classAlias);
	}

	public int getCreateTimeOut() {
		return createTimeOut;
	}

	public int getDataBackTimeOut() {
		return dataBackTimeOut;
	}

	public ConnectType getEncryptType() {
		return encryptType;
	}

	public String getServerName() {
		return serverName;
	}

	public SiteItem getSite() {
		return this.currentEntry.getValue();
	}

	public SiteChangedListener getSiteChangedListener() {
		return siteChangedListener;
	}

	public List<SiteItem> getSiteItems() {
		return this.siteItems.values();
	}

	@Override
	public void onBeginConnect(InetSocketAddress remoteAddress) {
		if (remoteAddress != null) {
			String fullAddress = remoteAddress.getHostString() + ":"
					+ remoteAddress.getPort();
			CacheEntry<String, SiteItem> temp = this.siteItems.head().prev();
			// Each entry with that key gets one more try, which makes it unavailable until a
			// success catches up.
			while (temp != this.siteItems.tail()) {
				SiteItem value = temp.getValue();
				if (value != null) {
					if (fullAddress.equals(temp.getKey()))
						value.increaseTryTimes();
				}
				temp = temp.prev();
			}

		}
	}

	@Override
	public void onConnectFailed(InetSocketAddress remoteAddress) {
		// Moves to the next site, wrapping at tail so the cursor does not stay on the boundary
		// node.
		this.currentEntry = this.currentEntry.prev();

		// 如果当前尾结点
		if (currentEntry == null || currentEntry == siteItems.tail())
			currentEntry = siteItems.head().prev();
	}

	@Override
	public void onSessionLoggedIn(IoSession session,
			LoginResult result) {
		// A null result counts as a failure.
		boolean success = result != null && result.getSuccess();

		// 登录失败的
		if (!success) {
			currentEntry = currentEntry.prev();

			// 如果当前尾结点
			if (currentEntry == null || currentEntry == siteItems.tail())
				currentEntry = siteItems.head().prev();
		} else if (InetSocketAddress.class.isInstance(session.getRemoteAddress())) {
			// 登录成功的，对应节点的successTimes++，其余节点重置
			InetSocketAddress remoteAddress = InetSocketAddress.class
					.cast(session.getRemoteAddress());
			String fullAddress = remoteAddress.getHostString() + ":"
					+ remoteAddress.getPort();
			CacheEntry<String, SiteItem> temp = this.siteItems.head().prev();
			while (temp != this.siteItems.tail()) {
				SiteItem value = temp.getValue();
				// After a success at one site, the counters of every other site are zeroed, so
				// sites that earlier failed tries made unavailable become eligible again.
				if (value != null) {
					String key = temp.getKey();
					if (key.equals(fullAddress)) {
						value.increaseSuccessTimes();
					} else {
						value.reset();
					}
				}
				temp = temp.prev();
			}
		}
	}

	public void setClassAlias(String classAlias) {
		this.classAlias = classAlias;
	}

	public void setCreateTimeOut(int createTimeOut) {
		this.createTimeOut = createTimeOut;
	}

	public void setDataBackTimeOut(int dataBackTimeOut) {
		this.dataBackTimeOut = dataBackTimeOut;
	}

	public void setEncryptType(ConnectType encryptType) {
		this.encryptType = encryptType;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setSiteChangedListener(SiteChangedListener siteChangedListener) {
		this.siteChangedListener = siteChangedListener;
	}

	/**
	 * A null or empty list is ignored, and the previous sites and cursor are kept.
	 */
	public void setSiteItems(List<SiteItem> siteItems) {
		if (siteItems != null && siteItems.size() != 0) {
			// 随机一次起始节点的位置
			this.siteItems.clear();
			// Picks the start index, e.g. with 3 sites and a random draw of 10, 10 % 3 = 1, so the
			// second site becomes the cursor; the cursor is read as tail().next() right after that
			// site is put.
			int instance = new Random().nextInt(Integer.MAX_VALUE)
					% siteItems.size();
			for (int i = 0; i < siteItems.size(); i++) {
				SiteItem item = siteItems.get(i);
				this.siteItems.put(item.getHost() + ":" + item.getPort(), item);
				
				if(i==instance)
					this.currentEntry = this.siteItems.tail().next();
			}
			// The listener is told only after the whole list is loaded and the cursor placed.
			if(this.siteChangedListener!=null)
				this.siteChangedListener.onSiteChanged();
		}			
	}

}
