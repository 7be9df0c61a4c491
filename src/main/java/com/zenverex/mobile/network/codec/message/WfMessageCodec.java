/*
 * Registers one decoder for incoming message frames, and one encoder for outgoing WfPacket
 * objects, on a demuxing MINA codec.
 */
package com.zenverex.mobile.network.codec.message;

import org.apache.mina.filter.codec.demux.DemuxingProtocolCodecFactory;

import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

public class WfMessageCodec extends DemuxingProtocolCodecFactory {

	public WfMessageCodec() {
		super.addMessageDecoder(new WfMessageDecoder());
		super.addMessageEncoder(WfPacket.class, new WfMessageEncoder());
	}

}
