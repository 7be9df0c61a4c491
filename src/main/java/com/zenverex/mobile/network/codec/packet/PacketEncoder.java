package com.zenverex.mobile.network.codec.packet;

import a.a.a.a.a.g;
import a.a.a.a.g.n;
import a.a.a.b.a.a.p;
import a.a.a.b.a.s;

import com.zenverex.mobile.network.quote2.PacketFrame;
import com.zenverex.mobile.network.quote2.RequestPacket;

/**
 * 普通报文编码
 */
public class PacketEncoder implements p<RequestPacket> {

	@Override
	public void a(n ctx, RequestPacket packet, s out) {
		PacketFrame frame = new PacketFrame(packet);
		byte[] buff = this.wrapPacket(frame.buildFrame());
		out.a(g.c(buff));

	}
	protected byte[] wrapPacket(byte[] buff) {
		return buff;
	}

}
