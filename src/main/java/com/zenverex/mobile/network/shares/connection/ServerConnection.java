/*
 * Wraps a lower-level connection object, created by reflection from the server item, and forwards
 * sending, listener and lifecycle calls to it. The constructor either produces that client or
 * throws. A DataReceiver given to setListener is stored so that register can hand it to the client
 * again before reconnecting. The registered flag changes only through setRegistered.
 */
package com.zenverex.mobile.network.shares.connection;

import com.zenverex.mobile.network.session.SessionListener;
import com.zenverex.mobile.network.shares.log.NetLog;
import com.zenverex.mobile.network.shares.netaddr.ServerItem;
import com.zenverex.mobile.network.shares.listener.DataReceiver;
import com.zenverex.mobile.network.shares.response2.Message2;

import java.lang.reflect.Constructor;
import java.util.UUID;

/**
 * 服务连接器
 * <p>
 * 该类代理客户端网络具体实现
 * 
 */
public class ServerConnection {

	private String serverName;
	private ServerItem serverItem;
	private DataReceiver listener;
	private com.zenverex.mobile.network.shares.connection2.ServerConnection client;
	/**
	 * 是否已经登录主推
	 */
	private boolean registered;

	/**
	 * serverItem must be non-null, since its name is read before the client is built.
	 */
	public ServerConnection(ServerItem serverItem) {
		this.serverItem = serverItem;
		this.serverName = serverItem.getServerName();
		registered = false;
		createClient();
	}

	/**
	 * The class from getConnClassPath needs a public (String, ServerItem) constructor and must be
	 * a connection2.ServerConnection; a missing class, a failed construction or a wrong type ends
	 * in RuntimeException.
	 */
	private void createClient() {
		Class<?> clz = serverItem
				.getConnClassPath();
		if (clz == null) {
			NetLog.logError("server '" + serverItem.getServerName() + "' item class not registered");
			throw new RuntimeException("server '" + serverItem.getServerName() + "' item class not registered");
		}
		try {
			Constructor<?> constr = clz.getConstructor(String.class,
					ServerItem.class);
			Object obj = constr.newInstance(serverName, serverItem);
			client = (com.zenverex.mobile.network.shares.connection2.ServerConnection) obj;
		} catch (Exception e) {
			NetLog.logErrorException(e.getMessage(), e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * 保持连接
	 */
	public void keepAlive(){
		if(client.isConnected()){
			client.onInit();
		}
	}
	
	/**
	 * 设置消息监听器
	 * 
	 * @param listener
	 *            消息结果监听器
	 */
	public void setListener(final DataReceiver listener) {
		this.listener = listener;
		if(client != null)
			client.setDataReceiver(listener);
	}

	/**
	 * 发送消息
	 * 
	 * @param message
	 *            消息体
	 */
	public void send(Message2 message) {
		// Without a client the message is not sent, only logged as an error.
		if(client != null)
			client.send(message);
		else
			NetLog.logError("注册主推失败，连接异常，无可用连接");
	}
	
	public void send(Message2 message, DataReceiver handler) {
		// Unlike the one-argument send, this drops the message with no log when there is no
		// client.
		if(client != null)
			client.sendWithReceiver(message, handler);
	}
	
	public void sendText(String content){
		if(content == null)
			return;
		if(client != null)
			client.removeListener(content);
	}
	
	public void sendWithCallback(String content, SessionListener handler){
		if(client != null)
			client.addListener(content, handler);
	}

	
	public void setRegistered(boolean registered) {
		this.registered = registered;
	}

	
	public boolean register(){
		if (client == null) {
			return false;
		}
		if (listener != null)
			client.setDataReceiver(listener);
		// Gives the client a fresh 32-character hex name on each register call: a UUID with its
		// hyphens removed.
		client.setServerName(UUID.randomUUID().toString().replaceAll("-", ""));
		
		// Returns the client's startReconnect result, or false when no client exists.
		return client.startReconnect();
	}
	
	public void connect(){
		if(client != null)
			client.disconnect();
	}
	
	public void disconnect(){
		if(client != null)
			client.halt();
	}
	
	public String getServerName() {
		return serverName;
	}

	public ServerItem getServerItem() {
		return serverItem;
	}

	public DataReceiver getListener() {
		return listener;
	}
	

	public com.zenverex.mobile.network.shares.connection2.ServerConnection getClient() {
		return client;
	}
	
	public boolean isConnected(){
		return (client != null && client.isConnected());
	}
	
	public boolean isRegistered() {
		return registered;
	}

}
