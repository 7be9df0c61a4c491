/*
 * Runs the login exchange on a server connection. When the session waits, onSessionWait sends a
 * login packet with this object as its receiver. onDataRecv turns a reply of the same type into a
 * call to onLoginResult and keeps the session id for the next login. Packets that no receiver
 * claims reach onUnhandled, which answers a system 2, event 0 packet with a system 2, event 1
 * packet.
 */
package com.zenverex.mobile.network.wfcomm.login;

import org.apache.mina.filter.codec.ProtocolCodecFactory;

import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.network.codec.message.WfMessageCodec;
import com.zenverex.mobile.network.shares.listener.DataReceiver;
import com.zenverex.mobile.network.shares.connection2.ServerConnection;
import com.zenverex.mobile.network.shares.netaddr.ServerItem;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.HashMap;
import java.util.Map;

public class LoginSession extends ServerConnection implements DataReceiver {
	/**
	 * Taken from the last login reply and sent with each later login request.
	 */
	private String sessionId = null;
	private WfPacket request = null;

	public LoginSession(String description, ServerItem serverItem) {
		super(description, serverItem);
	}

	@Override
	protected void onSessionWait(long elapsedTime) {
		// Replaces the pending request, which onDataRecv uses to match the reply by type.
		this.request = new WfPacket();
		this.request.setSystemNo((short)1);
		this.request.setEventType((byte)0);
		WfMessageUnit unit = new WfMessageUnit();
	
		Map<String, String> data = new HashMap<String, String>();
		data.put("clientVersion", "v" + WfatcApplication.versionName);
		data.put("clientType", WfatcApplication.clientType);
		if (this.sessionId != null) {
			unit.setSessionId(this.sessionId);
		}
		unit.setFuncNo("login");
	
		unit.setData(data);
		this.request.getMessages().add(unit);
		this.sendWithReceiver(this.request, this);
	}

	@Override
	public ProtocolCodecFactory createCodec() {
		return new WfMessageCodec();
	}

	@Override
	protected void onUnhandled(Message2 unhandledMessage) {
		super.onUnhandled(unhandledMessage);
		if (WfPacket.class.isInstance(unhandledMessage)) {
			WfPacket packet = WfPacket.class.cast(unhandledMessage);
			if (packet.getSystemNo() == 2 && packet.getEventType() == 0) {
				WfPacket response = new WfPacket();
				response.setSystemNo((short) 2);
				response.setEventType((byte) 1);
				this.sendWithReceiver(response, null);
			}
		}
	}

	@Override
	public boolean onDataRecv(Message2 message) {
		if (message != null) {
			// With no pending request, or a message of a different type, it returns false and
			// reports no result.
			if (this.request == null
					|| this.request.getType() != message.getType()) {
				return false;
			}
			// Success needs channel 0, a first unit whose funcNo is "login", and an error number
			// other than "-99999"; any other message of the request's type is reported as a failed
			// login. The session id is stored even when that error number marks a failure.
			boolean success = false;
			if (WfPacket.class.isInstance(message)) {
				WfPacket packet = WfPacket.class.cast(message);
				if (packet.getChannel() == 0 && packet.getMessages() != null
						&& packet.getMessages().size() > 0) {
					WfMessageUnit unit = (WfMessageUnit) packet.getMessages().get(0);
					if (unit != null && "login".equals(unit.getFuncNo())) {
						this.sessionId = ((WfMessageUnit)packet.getMessages().get(0)).getSessionId();
						success = !"-99999".equals(unit.getErrorNo());						
					}
				}
			}
			this.onLoginResult(success, message);
		}
		// A null message also returns true, without calling onLoginResult.
		return true;
	}
}
