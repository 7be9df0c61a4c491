/*
 * Replaces the plain frame header with a compressed envelope. The frame after its first 8 bytes is
 * compressed and then passed through ByteScrambler.substitute, and it is placed after two 8-byte
 * headers.
 */
package com.zenverex.mobile.network.codec.packet;

import com.zenverex.mobile.network.codec.ByteScrambler;
import com.zenverex.mobile.network.shares.log.NetLog;
import com.zenverex.mobile.network.shares.util.ByteStreamException;
import com.zenverex.mobile.network.shares.util.ByteUtil;
import com.zenverex.mobile.network.shares.util.CodecPool;

public class CompressedPacketEncoder extends PacketEncoder {
	public static byte[] COMPRESSED_HEADER = new byte[] {(byte) '7', (byte) 0x91, (byte) 0x82, (byte) 0xA9 }; 
	public static byte[] COMPRESSED_MARKER = new byte[] { (byte)0xf8, (byte)0xf8, (byte)0, (byte)0 };
	
	@Override
	protected byte[] wrapPacket(byte[] buff) {
		byte[] body = new byte[buff.length - 8];
		System.arraycopy(buff, 8, body, 0, body.length);
		try {
			body = CodecPool.compress(body);
			body = ByteScrambler.substitute(body);
		} catch (ByteStreamException e) {
			NetLog.logErrorException(e.getMessage(), e);
			// On failure the envelope is still sent, with an empty body.
			body = new byte[0];
		}
		// Layout: header at 0, outer length at 4, marker at 8, inner length at 12, body from 16. A
		// 100-byte body gives a 116-byte payload with outer length 108 and inner length 100.
		byte[] payload = new byte[8 + 8 + body.length];
		System.arraycopy(COMPRESSED_HEADER, 0, payload, 0, COMPRESSED_HEADER.length);
		System.arraycopy(ByteUtil.intToBytes4(8 + body.length), 0, payload, 4, 4);
		System.arraycopy(COMPRESSED_MARKER, 0, payload, 8, 4);
		System.arraycopy(ByteUtil.intToBytes4(body.length), 0, payload, 12, 4);
		System.arraycopy(body, 0, payload, 8 + 8, body.length);
		return payload;
	}

}
