/*
 * Turns a WfPacket into the frame the matching decoder reads. Its message units become a UTF-8
 * JSON array, always compressed, placed after a packet header and prefixed by the marker and a
 * four-byte length. Any other Message2 is ignored.
 */
package com.zenverex.mobile.network.codec.message;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.demux.MessageEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

import com.alibaba.fastjson.JSON;
import com.zenverex.mobile.network.shares.log.NetLog;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.shares.util.CodecPool;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;
import com.zenverex.mobile.network.wfcomm.codec.ByteUtil;

import java.util.List;

/**
 * 消息包编码
 */
public class WfMessageEncoder implements MessageEncoder<Message2> {
	public static byte[] HEADER = new byte[] { (byte) 0x87, (byte) 0x91 };

	@Override
	public void encode(IoSession ctx, Message2 msg, ProtocolEncoderOutput out) {
		if (WfPacket.class.isInstance(msg)) {
			WfPacket message = WfPacket.class.cast(msg);
			List<WfMessageUnit> units = message.getMessages(); 
			String text = JSON.toJSONString(units);
			byte[] body;
			try {
				body = text.getBytes("utf-8");
				// Compression is unconditional, and the flag is set on the caller's message object
				// before the header copies it.
				body = CodecPool.compress(body);
				message.setCompressed((byte)1);
			} catch (Exception e) {
				NetLog.logErrorException(e.getMessage(), e);
				// On a serialization or compression failure nothing is written for this message.
				return;
			}
			byte[] buff = new byte[message.headerLength() + 
			                (body == null ? 0 : body.length)];
			byte[] bytes1 = ByteUtil.shortToBytes(message.getSystemNo());  //port + EventNO
			System.arraycopy(bytes1, 0, buff, 0, 2);
			buff[2] = message.getBranchNo();
			buff[3] = message.getEventType();
			buff[4] = message.getVersion3();
			buff[5] = message.getCompressed();
			buff[6] = message.getFlags(); // reserve
			if (null != message.getMessages()) {
				// The unit count is stored in one byte, so 300 units are written as 300 - 256 =
				// 44.
				buff[7] = (byte)message.getMessages().size();  
			}
			else{
				buff[7] = 0;
			}
			
			byte[] bytes2 = ByteUtil.shortToBytes((short)message.getPacketId()); // MessageID
			System.arraycopy(bytes2, 0, buff, 8, 2);
			// The body starts at byte 18 of buff, after the header fields written above.
			System.arraycopy(body, 0, buff, 18, body.length);
			IoBuffer packet = IoBuffer.allocate(6 + buff.length);
			packet.put(HEADER);
			// The length covers header and body but not the marker or itself. IoBuffer writes it
			// big-endian by default, matching the decoder's getInt.
			packet.putInt(buff.length);
			packet.put(buff);
			// flip sets the limit to the bytes written and rewinds, so exactly the frame is sent.
			packet.flip();
			out.write(packet);
		}

	}

}
