/*
 * Decodes packets that carry their own header by unscrambling the body, decompressing it when it
 * is marked, and then handing it to the parent decoder.
 */
package com.zenverex.mobile.network.codec.packet;

import com.zenverex.mobile.network.codec.ByteScrambler;
import com.zenverex.mobile.network.shares.util.CodecPool;

/**
 * 加密压缩报文解码
 * 
 */
public class EncryptedPacketDecoder extends PacketDecoder {
	private static final byte[] ENCRYPTED_HEADER = new byte[] {(byte) '7', (byte) 0x91, (byte) 0x82, (byte) 0xA9 };

	@Override
	protected byte[] getHeader() {
		return ENCRYPTED_HEADER;
	}
	
	@Override
	protected byte[] wrapPacket(byte[] body) {
		byte[] buff = ByteScrambler.reverseSubstitute(body);
		// Two leading 0xF8 bytes mark compression, and the first 8 bytes are dropped, so a 20-byte
		// buffer sends 12 bytes to decompress.
		if (buff[0] == (byte)0xF8 && buff[1] == (byte)0xF8 ) {
			byte[] data = new byte[buff.length - 8];
			System.arraycopy(buff, 8, data, 0, data.length);
			buff = CodecPool.decompress(data);
		}
		return super.wrapPacket(buff);
	}

}
