/*
 * Supplies the server list that connections are built from. The first getInstance loads the cached
 * network.conf from the runtime directory. refresh downloads the remote config and compares its
 * sign header with the salted MD5 of the current content; on a mismatch it checks the body's own
 * signature against that header before saving and parsing it. If that fails and nothing is loaded,
 * the bundled raw resource is parsed instead.
 */
package com.zenverex.mobile.network.shares.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.util.FileUtils;
import com.zenverex.mobile.util.HttpClient2;
import com.zenverex.mobile.util.HttpResponse2;
import com.zenverex.mobile.util.TextUtils;
import com.zenverex.mobile.network.shares.log.NetLog;
import com.zenverex.mobile.network.shares.netaddr.ServerConfig;
import com.zenverex.mobile.network.shares.netaddr.ServerItem;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 服务器配置加载类，从服务端动态拉取
 *
 */
public class ServerConfigLoader {
	private String signature;
	private ServerConfig config = null;
	public static final byte[] saltBytes;
	private Map<String, ServerItem> serversByName;
	/**
	 * One shared digest is used, and it is reset before each signature; it stays null if MD5 is
	 * unavailable.
	 */
	private static MessageDigest md5Digest;

	static {
		try {
			md5Digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Built once at class load from the application's client type, version and locale.
	 */
	public static final String configUrl = "http://config.example/Update/obtainSite?clientType="
			+ WfatcApplication.clientType + "&clientVersion=" + WfatcApplication.versionName + "&clientLang=" + WfatcApplication.locale;
	static {
		String salt = "SIGNATURE_SALT";
		saltBytes = salt.getBytes();
	}

	private static ServerConfigLoader instance = null;
	private static boolean initialized = false;

	private ServerConfigLoader() {
		appContext = WfatcApplication.getInstance();
	}

	/**
	 * The first call also loads the cached file, so callers get the last saved servers before any
	 * refresh.
	 */
	public static synchronized ServerConfigLoader getInstance() {
		if (instance == null) {
			instance = new ServerConfigLoader();
			instance.loadLocalConfig();
		}
		return instance;
	}

	/**
	 * Hashes the content followed by the salt and formats the 16-byte digest as 32 hex digits;
	 * BigInteger(1, ...) keeps the value positive, and the zero padding restores leading zero
	 * bytes.
	 */
	private String computeSignature(byte[] content) {
		md5Digest.reset();
		md5Digest.update(content);
		md5Digest.update(saltBytes);
		byte[] digest = md5Digest.digest();
		return String.format("%0" + (digest.length * 2) + "x", new BigInteger(1, digest));
	}

	/**
	 * Returns the parsed object even when it lists no servers, but stores and merges it only when
	 * at least one server is present. Known names are updated in place, so existing ServerItem
	 * objects keep their identity.
	 */
	private ServerConfig parseConfig(String body) {
		ServerConfig config = null;
		if (body != null && body.length() > 0) {
			config = null;
			try {
				config = JSON.parseObject(body, ServerConfig.class);
			} catch (Throwable t) {
				t.printStackTrace();
			}
			if (config != null && config.getServers() != null && config.getServers().size() != 0) {
				this.config = config;
				if (serversByName == null) {
					serversByName = new HashMap<String, ServerItem>();
				}
				for (ServerItem item : this.config.getServers()) {
					ServerItem exist = serversByName.get(item.getServerName());
					if (exist != null) {
						exist.setClassAlias(item.getClassAlias());
						exist.setCreateTimeOut(item.getCreateTimeOut());
						exist.setDataBackTimeOut(item.getDataBackTimeOut());
						exist.setEncryptType(item.getEncryptType());
						exist.setSiteItems(item.getSiteItems());
					} else {
						serversByName.put(item.getServerName(), item);
					}
				}
			}
		}
		return config;
	}

	/**
	 * A missing or unreadable file is logged, and signature and config stay null.
	 */
	private void loadLocalConfig() {
		File cfgFile = new File(WfatcApplication.getInstance().getRuntimeDir(), "network.conf");
		byte[] content = null;
		try {
			content = FileUtils.readFile(cfgFile);
		} catch (Throwable t) {
			NetLog.logErrorException(t.getMessage(), t);
		}
		if (content != null) {
			signature = computeSignature(content);
			try {
				parseConfig(new String(content, "UTF-8"));
			} catch (Throwable t) {
				NetLog.logErrorException(t.getMessage(), t);
			}
		}
	}

	/**
	 * Returns true when the header already matches the local signature. It returns false on
	 * network error, non-200 status, a blank header, a body whose signature differs, or a parse
	 * failure. The file and signature are updated before parsing, so a body that fails to parse is
	 * still saved.
	 */
	private boolean fetchRemoteConfig() {
		boolean ret = false;
		HttpResponse2 rsp;
		try {
			rsp = HttpClient2.get(configUrl, "UTF-8", 10);
		} catch (Throwable t) {
			return ret;
		}

		if (rsp.getStatusCode() == 200) {
			String rspSignature = rsp.getHeader("sign");
			if (TextUtils.isAllBlank(new String[]{rspSignature})) {
				return ret;
			}

			if (rspSignature.equalsIgnoreCase(signature)) {
				return true;
			} else {
				byte[] content = rsp.getBody();
				if (content != null) {
					String contentSignature = null;
					contentSignature = computeSignature(content);
					if (contentSignature != null && contentSignature.equalsIgnoreCase(rspSignature)) {
						signature = contentSignature;
						FileUtils.writeFile(content, new File(WfatcApplication.getInstance().getRuntimeDir(), "network.conf"));
						ServerConfig parsed;
						try {
							parsed = parseConfig(new String(content, "UTF-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							parsed = null;
						}
						ret = parsed != null;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Returns null for unknown names; the map is created by the first parse that finds servers.
	 */
	public ServerItem getServerItem(String serverName) {
		return serversByName.get(serverName);
	}

	public boolean isInitialized() {
		return initialized;
	}

	public Context getAppContext() {
		return appContext;
	}

	public ServerConfig getConfig() {
		return config;
	}

	public String getSignature() {
		return signature;
	}

	private Context appContext = null;

	/**
	 * The bundled fallback is used only when the remote fetch fails and nothing was loaded before,
	 * and it leaves signature unchanged.
	 */
	public void refresh() {
		boolean succ = fetchRemoteConfig();
		if (!succ && config == null) {
			// 尝试用包里的默认配置
			InputStream is = appContext.getResources().openRawResource(R.raw.network);
			try {
				parseConfig(FileUtils.readStream(is, "UTF-8"));
			} catch (Throwable t) {
				NetLog.logErrorException(t.getMessage(), t);
			}
		}
	}
}
