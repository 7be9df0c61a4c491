/*
 * Sends a RegisterPacket after a successful login and stores the device token found in a matching
 * reply. onSessionLoggedIn builds an asynchronous packet with this object as its listener, and
 * onDataRecv accepts only replies whose type equals that packet's message id. When the logged-in
 * user is a StockNameReply, it marks the data service active and resets it instead. One shared
 * instance holds the packet and the token read at construction.
 */
package com.garsanex.mobile;

import org.apache.mina.core.session.IoSession;

import com.alibaba.fastjson.JSONObject;
import com.zenverex.mobile.application.Preferences;
import com.zenverex.mobile.application.packet.misc.notice.RegisterPacket;
import com.zenverex.mobile.network.quote.name.StockNameReply;
import com.zenverex.mobile.network.session.LoginResult;
import com.zenverex.mobile.network.session.SessionListenerAdapter;
import com.zenverex.mobile.network.shares.listener.DataReceiver;
import com.zenverex.mobile.network.shares.connection.ServerConnection;
import com.zenverex.mobile.network.shares.response2.ErrorMessage;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;
import com.zenverex.mobile.util.TextUtils;

public class PushRegistrar extends SessionListenerAdapter implements
		DataReceiver {
	private static PushRegistrar instance = null;

	private String deviceToken = null;
	/**
	 * Stays null until a successful login; while it is null, onDataRecv rejects every non-null
	 * message with false.
	 */
	private RegisterPacket pushPacket = null;

	private PushRegistrar() {
		deviceToken = WfatcApplication.getInstance().getToken();
	}

	public static PushRegistrar getInstance() {
		if (instance == null) {
			synchronized (PushRegistrar.class) {
				if (instance == null)
					instance = new PushRegistrar();
			}
		}
		return instance;
	}

	/**
	 * Passes its class name and itself to the connection. A null connection is skipped, and the
	 * instance is returned either way so calls can chain.
	 */
	public PushRegistrar register(ServerConnection serverConnection) {
		if (serverConnection != null)
			serverConnection.sendWithCallback(
					PushRegistrar.class.getName(), this);
		return this;
	}

	public void resetSession() {
		final DataService dataService = LoggerProvider.getDataService();
		dataService.reset();
		dataService.release();
	}

	@Override
	public boolean onDataRecv(Message2 message) {
		if (message == null)
			return true;

		// Replies of any type other than the pending packet's message id return false.
		if (pushPacket == null || pushPacket.getMsgId() != message.getType())
			return false;

		// Error replies, a non-zero channel or result code, and an empty message list all return
		// true without changing the stored token.
		if (!ErrorMessage.class.isInstance(message)) {
			WfPacket wfPacket = WfPacket.class.cast(message);
			// Only a reply with channel 0 and code 0 carries a token to save.
			if (wfPacket.getChannel() == 0 && wfPacket.getResultCode() == 0) {
				if (wfPacket.getMessages() != null
						&& wfPacket.getMessages().size() > 0) {
					JSONObject deviceTokenData = JSONObject
							.class.cast(((WfMessageUnit) wfPacket.getMessages().get(0)).getData());
					if (deviceTokenData == null)
						return false;
					String deviceToken = deviceTokenData
							.getString("deviceToken");
					// an unchanged token is reported as not handled
					if (deviceToken == null || deviceToken.equals(this.deviceToken))
						return false;
					// Only reached with a non-null token that differs from the one read at
					// construction.
					WfatcApplication.getInstance().saveToken(deviceToken);
				}
			}
		}
		return true;
	}

	@Override
	public void onSessionLoggedIn(IoSession serverConnection, LoginResult result) {
		if (result == null || !result.getSuccess())
			return;
		// Any user that is not a StockNameReply, including a null one, leads to a new register
		// packet.
		if (!StockNameReply.class.isInstance(result.getUser())) {
			pushPacket = new RegisterPacket();
			String tradeAccount = Preferences.getTradeAccount();
			// Account and level are set only when the trade account is not blank; level is "1"
			// when trade feedback is on and "0" otherwise.
			if (!TextUtils.isAllBlank(new String[] { tradeAccount })) {
				pushPacket.setAccount(tradeAccount);
				if (Preferences.isTradeFeedback())
					pushPacket.setLevel("1");
				else
					pushPacket.setLevel("0");
			}
			pushPacket.setAsync(true);
			pushPacket.setListener(this);
			pushPacket.buildRequest();
		} else {
			LoggerProvider.getDataService().setActive(true);
			resetSession();
		}
	}
}
