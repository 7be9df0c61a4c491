package com.zenverex.mobile.network.codec.packet;

import a.a.a.a.a.g;
import a.a.a.a.g.n;
import a.a.a.b.a.a.l;
import a.a.a.b.a.a.o;
import a.a.a.b.a.p;

import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.shares.log.NetLog;
import com.zenverex.mobile.network.shares.util.ByteUtil;

/**
 * 普通报文解码
 */
public class PacketDecoder implements l {
	/**
	 * 版本
	 */
	private static final byte[] HEADER = new byte[] { (byte) '2', (byte) '0', (byte) '0', (byte) '3' };

	@Override
	public o a(n ctx, g reader) {
		if (reader.r() < 8)
			return c;  // block read for next packet
		byte[] buff = new byte[4];
		reader.a(buff);
		byte[] header = this.getHeader();
		if (buff[0] != header[0] || buff[1] != header[1]
				|| buff[2] != header[2] || buff[3] != header[3])
			return d;
		buff = new byte[4];
		reader.a(buff);
		int bodyLength = ByteUtil.readIntLittleEndian(buff, 0);
		if (bodyLength <= 0)
			return d;
		if (reader.r() < bodyLength)  
			return c;  // block read for next packet
		return b;
	}

	@Override
	public o a(n ctx, g reader, p out) {
		reader.d(reader.i() + 4);
		byte[] buff = new byte[4];
		reader.a(buff);
		int bodyLength = ByteUtil.readIntLittleEndian(buff, 0);
		if (bodyLength <= 0)
			return d;
		if (reader.r() < bodyLength)
			return c;
		buff = new byte[bodyLength];
		reader.a(buff);
		try {
			byte[] packetBuff = this.wrapPacket(buff);
			BasePacket packet = PacketParser.parse(packetBuff);
			if (null != packet)
				out.a(packet);
		} catch (Throwable e) {
		    NetLog.logErrorException(e.getMessage(), e);
		}
		return b;
	}
	@Override
	public void a(n ctx, p out) {
	}
	protected byte[] getHeader() {
		return HEADER;
	}
	protected byte[] wrapPacket(byte[] buff) {
		byte[] body = new byte[buff.length + 8];
		System.arraycopy(getHeader(), 0, body, 0, 4);
		System.arraycopy(ByteUtil.intToBytes4(buff.length), 0, body, 4, 4);
		System.arraycopy(buff, 0, body, 8, buff.length);
		return body;
	}

	
}
