/*
 * Encodes an outgoing RequestPacket by building its frame with PacketFrame and writing it as one
 * buffer. wrapPacket passes the frame through here; CompressedPacketEncoder overrides it to rewrap
 * the frame.
 */
package com.zenverex.mobile.network.codec.packet;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.demux.MessageEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

import com.zenverex.mobile.network.quote2.PacketFrame;
import com.zenverex.mobile.network.quote2.RequestPacket;

/**
 * 普通报文编码
 */
public class PacketEncoder implements MessageEncoder<RequestPacket> {

	@Override
	public void encode(IoSession ctx, RequestPacket packet, ProtocolEncoderOutput out) {
		PacketFrame frame = new PacketFrame(packet);
		byte[] buff = this.wrapPacket(frame.buildFrame());
		out.write(IoBuffer.wrap(buff));

	}
	protected byte[] wrapPacket(byte[] buff) {
		return buff;
	}

}
