/*
 * Frames incoming packets made of a four-byte header, a four-byte little-endian body length and a
 * body, then rebuilds the full frame and hands it to PacketParser. decodable only checks the
 * header and that the frame is complete. The demuxing decoder restores the buffer position before
 * decode, which skips the header and rereads the length. Subclasses may change the header through
 * getHeader and the frame bytes through wrapPacket.
 */
package com.zenverex.mobile.network.codec.packet;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.demux.MessageDecoder;
import org.apache.mina.filter.codec.demux.MessageDecoderResult;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.shares.log.NetLog;
import com.zenverex.mobile.network.shares.util.ByteUtil;

/**
 * 普通报文解码
 */
public class PacketDecoder implements MessageDecoder {
	/**
	 * 版本
	 */
	private static final byte[] HEADER = new byte[] { (byte) '2', (byte) '0', (byte) '0', (byte) '3' };

	@Override
	public MessageDecoderResult decodable(IoSession ctx, IoBuffer reader) {
		if (reader.remaining() < 8)
			return NEED_DATA;  // block read for next packet
		byte[] buff = new byte[4];
		reader.get(buff);
		byte[] header = this.getHeader();
		if (buff[0] != header[0] || buff[1] != header[1]
				|| buff[2] != header[2] || buff[3] != header[3])
			return NOT_OK;
		buff = new byte[4];
		reader.get(buff);
		int bodyLength = ByteUtil.readIntLittleEndian(buff, 0);
		// A zero or negative length rejects the stream instead of waiting for more data.
		if (bodyLength <= 0)
			return NOT_OK;
		if (reader.remaining() < bodyLength)  
			return NEED_DATA;  // block read for next packet
		return OK;
	}

	@Override
	public MessageDecoderResult decode(IoSession ctx, IoBuffer reader, ProtocolDecoderOutput out) {
		reader.position(reader.position() + 4);
		byte[] buff = new byte[4];
		reader.get(buff);
		int bodyLength = ByteUtil.readIntLittleEndian(buff, 0);
		if (bodyLength <= 0)
			return NOT_OK;
		if (reader.remaining() < bodyLength)
			return NEED_DATA;
		buff = new byte[bodyLength];
		reader.get(buff);
		// Any parse error is logged and the frame is dropped, but OK is returned so its bytes stay
		// consumed; a null result is not written.
		try {
			byte[] packetBuff = this.wrapPacket(buff);
			BasePacket packet = PacketParser.parse(packetBuff);
			if (null != packet)
				out.write(packet);
		} catch (Throwable e) {
		    NetLog.logErrorException(e.getMessage(), e);
		}
		return OK;
	}
	@Override
	public void finishDecode(IoSession ctx, ProtocolDecoderOutput out) {
	}
	protected byte[] getHeader() {
		return HEADER;
	}
	protected byte[] wrapPacket(byte[] buff) {
		// Header and length are prepended again because PacketParser.parse checks them and reads
		// the body from offset 8. A 20-byte body becomes a 28-byte array.
		byte[] body = new byte[buff.length + 8];
		System.arraycopy(getHeader(), 0, body, 0, 4);
		System.arraycopy(ByteUtil.intToBytes4(buff.length), 0, body, 4, 4);
		System.arraycopy(buff, 0, body, 8, buff.length);
		return body;
	}

	
}
