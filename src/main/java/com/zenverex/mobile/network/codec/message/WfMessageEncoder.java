package com.zenverex.mobile.network.codec.message;

import a.a.a.a.a.g;
import a.a.a.a.g.n;
import a.a.a.b.a.a.p;
import a.a.a.b.a.s;

import com.alibaba.fastjson.JSON;
import com.zenverex.mobile.network.shares.log.NetLog;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.shares.util.CodecPool;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;
import com.zenverex.mobile.network.wfcomm.util.WfByteUtil;

import java.util.List;

/**
 * 消息包编码
 */
public class WfMessageEncoder implements p<Message2> {
	public static byte[] HEADER = new byte[] { (byte) 0x87, (byte) 0x91 };

	@Override
	public void a(n ctx, Message2 msg, s out) {
		if (WfPacket.class.isInstance(msg)) {
			WfPacket message = WfPacket.class.cast(msg);
			List<WfMessageUnit> units = message.getMessages(); 
			String text = JSON.toJSONString(units);
			byte[] body;
			try {
				body = text.getBytes("utf-8");
				body = CodecPool.compress(body);
				message.setCompressed((byte)1);
			} catch (Exception e) {
				NetLog.logErrorException(e.getMessage(), e);
				return;
			}
			byte[] buff = new byte[message.headerLength() + 
			                (body == null ? 0 : body.length)];
			byte[] bytes1 = WfByteUtil.shortToBytes(message.getSystemNo());  //port + EventNO
			System.arraycopy(bytes1, 0, buff, 0, 2);
			buff[2] = message.getBranchNo();
			buff[3] = message.getEventType();
			buff[4] = message.getVersion3();
			buff[5] = message.getCompressed();
			buff[6] = message.getFlags(); // reserve
			if (null != message.getMessages()) {
				buff[7] = (byte)message.getMessages().size();  
			}
			else{
				buff[7] = 0;
			}
			
			byte[] bytes2 = WfByteUtil.shortToBytes((short)message.getPacketId()); // MessageID
			System.arraycopy(bytes2, 0, buff, 8, 2);
			System.arraycopy(body, 0, buff, 18, body.length);
			g packet = g.C(6 + buff.length);
			packet.b(HEADER);
			packet.k(buff.length);
			packet.b(buff);
			packet.p();
			out.a(packet);
		}

	}

}
