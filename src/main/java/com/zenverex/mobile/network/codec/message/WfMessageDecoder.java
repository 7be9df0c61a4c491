/*
 * Frames and decodes incoming messages made of a two-byte marker, a four-byte body length, a fixed
 * packet header and a JSON body that may be compressed. MINA's demuxing decoder first calls
 * decodable to check the marker and that the whole frame has arrived. It then restores the buffer
 * position and calls decode, which reads the same bytes again and emits one WfPacket.
 */
package com.zenverex.mobile.network.codec.message;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.demux.MessageDecoder;
import org.apache.mina.filter.codec.demux.MessageDecoderResult;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

import com.alibaba.fastjson.JSON;
import com.zenverex.mobile.network.shares.log.NetLog;
import com.zenverex.mobile.network.shares.util.CodecPool;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;
import com.zenverex.mobile.network.wfcomm.codec.ByteUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 消息包解码
 */
public class WfMessageDecoder implements MessageDecoder {
	public static byte[] HEADER = new byte[] { (byte) 0x87, (byte) 0x91 };
	/**
	 * Upper bound on the length field: 1 << 20 = 1,048,576 bytes, so a length of 2,000,000 or a
	 * negative one rejects the stream.
	 */
	private int maxBodyLength = 1 << 20;
	
	@Override
	public MessageDecoderResult decodable(IoSession ctx, IoBuffer reader) {
		// 18 bytes must be buffered before anything is judged: 2 marker bytes, 4 length bytes and
		// 12 more.
		if (reader.remaining() < 6 + 12) // head length
			return NEED_DATA; // block read for next packet
		if (reader.get() != HEADER[0] || reader.get() != HEADER[1]) {
			return NOT_OK; // release
		}
		int bodyLength = reader.getInt();
		if (bodyLength < 0 || bodyLength > maxBodyLength) {
			NetLog.logError(getClass() + " message unpack bodyLength big then maxLength");
			return NOT_OK;
		}
		// The length counts the packet header plus the body, so a length of 500 waits until 500
		// bytes follow the length field.
		if (reader.remaining() < bodyLength)  // body length
			return NEED_DATA; // block read for next packet
		return OK; // read length
	}
	
	@Override
	public MessageDecoderResult decode(IoSession ctx, IoBuffer reader, ProtocolDecoderOutput out) {
		reader.position(reader.position() + 2); // head length
		int bodyLength = reader.getInt();
		WfPacket message = new WfPacket();
		if (bodyLength < message.headerLength() || reader.remaining() < bodyLength) {
			NetLog.logError(getClass() + " message unpack bodyLength invalid");
			return NOT_OK;
		}
		byte[] head = new byte[message.headerLength()];
		// Header layout: bytes 0-1 system number, 2 branch, 3 event type, 4 version, 5 compression
		// flag, 6 flags, 8-9 packet id; byte 7 is not read.
		reader.get(head);  // port/eventNo      
		message.setSystemNo(ByteUtil.readShortLE(head, 0));
		message.setBranchNo(head[2]);
		message.setEventType(head[3]);
		message.setVersion(head[4]);
		message.setCompressed(head[5]);
		message.setFlags(head[6]);
		message.setPacketId(ByteUtil.readShortLE(head, 8));
		byte[] body = new byte[bodyLength - message.headerLength()];
		reader.get(body);
		// Only UnsupportedEncodingException is caught, and then nothing is written but OK is still
		// returned; other errors, such as a JSON parse failure, propagate.
		try {
			if (message.getCompressed() == 0x01){
				body = CodecPool.decompress(body);
			}
			String text = new String(body, 0 , body.length, "utf-8");
			List<WfMessageUnit> messages = JSON.parseArray(text, WfMessageUnit.class);
			message.setMessages(messages);
			out.write(message);
		} catch (UnsupportedEncodingException e) {
			NetLog.logErrorException(e.getMessage(), e);
		}
		return OK;
	}
	
	@Override
	public void finishDecode(IoSession ctx, ProtocolDecoderOutput out) {}

}
