/*
 * Carries the startup data read from JSON: an announcement, a restart flag, the server site
 * configuration, the server time, and an upgrade flag and link. Plain getters and setters expose
 * these fields. @JSONField binds serverSite and upgradeUrl to the keys "serverSite" and
 * "upgrade_url". The flags are kept as strings exactly as received, with no parsing here.
 */
package com.zenverex.mobile.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zenverex.mobile.network.shares.netaddr.ServerConfig;

import java.io.Serializable;

/**
 * 开始请求的数据信息
 **/
public class FirstLoadInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable while it is
	 * unchanged.
	 */
	private static final long serialVersionUID = -5932638589691157532L;

	/**
	 * 公告
	 * */
	private String announcement;

	/***
	 * 是否重新启动一站式
	 **/
	private String enforce;

	/*
	 * 服务器站点配置
	 * */
	@JSONField(name = "serverSite")
	private ServerConfig serverSite;

	/**
	 * 服务器时间
	 **/
	private long time;

	/**
	 * 是否有升级
	 */
	private String upgrade;

	/***
	 * 升级连接
	 * 
	 **/
	@JSONField(name = "upgrade_url")
	private String upgradeUrl;

	/**
	 * 公告
	 * */
	public String getAnnouncement() {
		return announcement;
	}

	/**
	 * Returns the raw string; any meaning of its values is decided by callers.
	 */
	public String getEnforce() {
		return enforce;
	}

	/*
	 * 服务器站点配置
	 * */
	@JSONField(name = "serverSite")
	public ServerConfig getServerSite() {
		return serverSite;
	}

	/**
	 * 服务器时间
	 **/
	public long getTime() {
		return time;
	}

	/**
	 * 是否有升级
	 */
	public String getUpgrade() {
		return upgrade;
	}

	/***
	 * 升级连接
	 * 
	 **/
	@JSONField(name = "upgrade_url")
	public String getUpgradeUrl() {
		return upgradeUrl;
	}

	/**
	 * 设置 公告
	 * */
	public void setAnnouncement(String announcement) {
		this.announcement = announcement;
	}

	/***
	 * 是否重新启动一站式
	 **/
	public void setEnforce(String enforce) {
		this.enforce = enforce;
	}

	/*
	 * 服务器站点配置
	 * */
	@JSONField(name = "serverSite")
	public void setServerSite(ServerConfig serverSite) {
		this.serverSite = serverSite;
	}

	/**
	 * 时间设置
	 **/
	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * 是否有升级操作
	 **/
	public void setUpgrade(String upgrade) {
		this.upgrade = upgrade;
	}

	/**
	 * 升级的连接
	 **/
	@JSONField(name = "upgrade_url")
	public void setUpgradeUrl(String upgradeUrl) {
		this.upgradeUrl = upgradeUrl;
	}

}
