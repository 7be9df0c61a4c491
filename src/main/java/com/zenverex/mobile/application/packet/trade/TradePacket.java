/*
 * Base for trade requests: it supplies the common trade parameters, names the trade service and
 * guards sendRequest with a login and idle-timeout check unless skipSessionCheck returns true.
 * lastActiveTime is static, so all trade packets share one 15-minute idle window, and each send
 * that gets past the check restarts it. When the fund account is empty or the window has passed,
 * nothing is sent; a TimeoutMessage goes to onDataRecv and is returned instead.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.TablePacket;
import com.zenverex.mobile.application.packet.trade.model.TradeSession;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.shares.response2.TimeoutMessage;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.HashMap;
import java.util.Map;

/**
 * 交易请求包
 */
public abstract class TradePacket<T> extends TablePacket<T> {
	/**过期时间15分钟*/
	public static final long SESSION_TIMEOUT_MS = 15 * 60 * 1000;
	
	/**
	 * Set when the class loads, so the first trade send within 15 minutes of loading passes the
	 * expiry check.
	 */
	private static long lastActiveTime = System.currentTimeMillis();
	private boolean sessionExpired = false;
	/**
	 * 构建通用的请求参数
	 */
	public static Map<String, String> buildTradeParams(String... attrs) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("op_entrust_way", "3");
		params.put("op_station", TradeSession.getInstance().getOpStation());
		params.put("client_id",  TradeSession.getInstance().getClientId());
		// A null varargs array keeps only the three base parameters; unknown names are ignored,
		// e.g. ("fund_account", "x") adds only fund_account.
		if (attrs == null) return params;
		
		for (int i = 0; i < attrs.length; i ++) {
			if ("exchange_type".equals(attrs[i])){
				params.put("exchange_type", "C");
			}else if("money_type".equals(attrs[i])){
				params.put("money_type", "2");
			}else if ("fund_account".equals(attrs[i])){
				params.put("fund_account", TradeSession.getInstance().getFundAccount());
			}
		}
		return params;
	}
	
	@Override
	protected Message2 sendRequest(WfPacket packet) {
		//检测交易是否已经登陆
		long rawStartTime = System.currentTimeMillis();
		// getFundAccount must not return null, since length() is called on it; isSessionExpired
		// also records its result in sessionExpired for isSessionInvalid.
		if (!skipSessionCheck() && 
				(TradeSession.getInstance().getFundAccount().length() == 0 || isSessionExpired(rawStartTime))) {
			Message2 m2 = new TimeoutMessage(getMsgId());
			onDataRecv(m2);
			return m2;
		} else {
			// A rejected send does not update the timestamp, so once the window has passed only a
			// send that skips the check restarts it.
			lastActiveTime = rawStartTime;
			return super.sendRequest(packet);
		}
	}

	/**
	 * 检测会话是否已经过期
	 * 
	 * @return true - expired, false - live
	 */
	public boolean isSessionExpired(long now) {
		// Strictly greater than: a gap of exactly 900000 ms still counts as live.
		if (now - lastActiveTime > SESSION_TIMEOUT_MS) {
			sessionExpired = true;
		} else {
			sessionExpired = false;
		}
		return sessionExpired;
	}

	
	@Override
	protected String getServiceName() {
		return "artwork_trade";
	}

	/**
	 * 返回true时发送请求前不检查登录状态和会话过期
	 */
	protected boolean skipSessionCheck() {
		return false;
	}
	
	/**
	 * 返回码为-2009、-2008、-2002、-2004或session过期时返回true
	 */
	public boolean isSessionInvalid() {
		int errorNo = getErrorNo();
		return sessionExpired || errorNo == -2009 || errorNo == -2008
				|| errorNo == -2002 || errorNo == -2004;
	}

}
