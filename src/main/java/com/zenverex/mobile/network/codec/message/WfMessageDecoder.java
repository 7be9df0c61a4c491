package com.zenverex.mobile.network.codec.message;

import a.a.a.a.a.g;
import a.a.a.a.g.n;
import a.a.a.b.a.a.l;
import a.a.a.b.a.a.o;
import a.a.a.b.a.p;

import com.alibaba.fastjson.JSON;
import com.zenverex.mobile.network.shares.log.NetLog;
import com.zenverex.mobile.network.shares.util.CodecPool;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;
import com.zenverex.mobile.network.wfcomm.util.WfByteUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 消息包解码
 */
public class WfMessageDecoder implements l {
	public static byte[] HEADER = new byte[] { (byte) 0x87, (byte) 0x91 };
	private int maxBodyLength = 1 << 20;
	
	@Override
	public o a(n ctx, g reader) {
		if (reader.r() < 6 + 12) // head length
			return c; // block read for next packet
		if (reader.t() != HEADER[0] || reader.t() != HEADER[1]) {
			return d; // release
		}
		int bodyLength = reader.B();
		if (bodyLength < 0 || bodyLength > maxBodyLength) {
			NetLog.logError(getClass() + " message unpack bodyLength big then maxLength");
			return d;
		}
		if (reader.r() < bodyLength)  // body length
			return c; // block read for next packet
		return b; // read length
	}
	
	@Override
	public o a(n ctx, g reader, p out) {
		reader.d(reader.i() + 2); // head length
		int bodyLength = reader.B();
		WfPacket message = new WfPacket();
		if (bodyLength < message.headerLength() || reader.r() < bodyLength) {
			NetLog.logError(getClass() + " message unpack bodyLength invalid");
			return d;
		}
		byte[] head = new byte[message.headerLength()];
		reader.a(head);  // port/eventNo      
		message.setSystemNo(WfByteUtil.readShortLE(head, 0));
		message.setBranchNo(head[2]);
		message.setEventType(head[3]);
		message.setVersion(head[4]);
		message.setCompressed(head[5]);
		message.setFlags(head[6]);
		message.setPacketId(WfByteUtil.readShortLE(head, 8));
		byte[] body = new byte[bodyLength - message.headerLength()];
		reader.a(body);
		try {
			if (message.getCompressed() == 0x01){
				body = CodecPool.decompress(body);
			}
			String text = new String(body, 0 , body.length, "utf-8");
			List<WfMessageUnit> messages = JSON.parseArray(text, WfMessageUnit.class);
			message.setMessages(messages);
			out.a(message);
		} catch (UnsupportedEncodingException e) {
			NetLog.logErrorException(e.getMessage(), e);
		}
		return b;
	}
	
	@Override
	public void a(n ctx, p out) {}

}
