package com.zenverex.mobile.network.shares.transport;

import com.zenverex.mobile.network.shares.connection.ServerConnection;
import com.zenverex.mobile.network.shares.listener.BlockingReceiver;
import com.zenverex.mobile.network.shares.listener.DataReceiver;
import com.zenverex.mobile.network.shares.log.NetLog;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;
import com.zenverex.mobile.network.shares.response2.ErrorMessage;
import com.zenverex.mobile.network.shares.response2.Message2;

/**
 * Sends requests to a named service through its cached connection.
 */
public class RequestRouter {

	/**
	 * Sends without waiting; the reply (or an ErrorMessage on timeout) reaches receiver, which may
	 * be null. When the service has no configured connection the receiver gets an ErrorMessage at
	 * once.
	 */
	public static void dispatch(String serviceName, Message2 message, DataReceiver receiver) {
		// A null connection means the service has none configured.
		ServerConnection connection = ConnectionCache.acquire(serviceName);
		if (connection != null) {
			connection.send(message, receiver);
		} else {
			NetLog.logError("no connection for service " + serviceName);
			if (receiver != null) {
				// The error carries the request's type, so the receiver can tell which request it
				// answers.
				receiver.onDataRecv(new ErrorMessage(message.getType()));
			}
		}
	}

	/**
	 * Sends and blocks the calling thread until the reply arrives (at most 30 s); returns null if
	 * nothing came back.
	 */
	public static Message2 send(String serviceName, Message2 message) {
		BlockingReceiver receiver = new BlockingReceiver();
		// With no connection, the ErrorMessage reaches the receiver inside dispatch, before the
		// wait below begins.
		dispatch(serviceName, message, receiver);
		receiver.awaitResponse();
		// Null when no reply came back within the wait.
		return receiver.getResponse();
	}
}
