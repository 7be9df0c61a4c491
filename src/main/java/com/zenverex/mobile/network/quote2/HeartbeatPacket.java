/*
 * A single BasePacket of type TYPE_CCCC, created lazily under double-checked locking. Every caller
 * shares one head, so an onStatus call on it changes the sequence for all callers.
 */
package com.zenverex.mobile.network.quote2;

public class HeartbeatPacket extends BasePacket {
	private static final long serialVersionUID = 3085353888526148013L;
	
	private static HeartbeatPacket instance;
	
	private HeartbeatPacket() {
		super(ProtocolConstants.TYPE_CCCC);
	}
	
	public static HeartbeatPacket getInstance() {
		if(instance == null) {
			synchronized (HeartbeatPacket.class) {
				if(instance == null) {
					instance = new HeartbeatPacket();
				}
			}
		}
		return instance;
	}
}
