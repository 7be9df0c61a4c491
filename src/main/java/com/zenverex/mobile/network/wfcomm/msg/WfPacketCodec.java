/*
 * Frames WfPacket objects on a byte stream as a 2-byte magic, a 4-byte length, an 18-byte header
 * and a UTF-8 JSON array of message units. The body is compressed by CodecPool when the header's
 * compressed byte is 1. peekLength checks the prefix and reports whether a whole frame is
 * buffered, and decode then reads the header and body from the position it leaves. encode builds
 * the same layout in reverse, always compressing the body.
 */
package com.zenverex.mobile.network.wfcomm.msg;

import com.alibaba.fastjson.JSON;
import com.zenverex.mobile.network.shares.error.ConnectionException;
import com.zenverex.mobile.network.shares.log.NetLog;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.shares.response2.Protocol;
import com.zenverex.mobile.network.shares.util.ByteStreamException;
import com.zenverex.mobile.network.shares.util.CodecPool;
import com.zenverex.mobile.network.wfcomm.codec.ByteUtil;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

public class WfPacketCodec implements Protocol
{
	public static byte[] MAGIC = new byte[] { -0x79, -0x6f };
	/**
	 * Largest accepted value of the length field, 1 MiB by default; setVersion replaces it.
	 */
	private int maxLength = 1024 * 1024;

	/**
	 * Returns the header-plus-body length with the position just past the length field. It returns
	 * -1 for a bad magic or a length outside 18..maxLength, and 0 when fewer than 18 bytes are
	 * buffered or the frame is not complete yet.
	 */
	@Override
	public int peekLength(ByteBuffer byteBuffer)
	{
		int packetLength = 0;
		// 他应该结果应该是这样： magic 2byte, length 4byte
		if (byteBuffer.remaining() >= getVersion())
		{
			if (byteBuffer.get() != MAGIC[0] || byteBuffer.get() != MAGIC[1])
			{
				packetLength = -1;// 头出错
			}
			else
			{
				packetLength = byteBuffer.getInt();
				// packetLength 中包含了header的长度
				if (packetLength > maxLength)
				{
					NetLog.logError(getClass() + " message unpack bodyLength big then maxLength");
					return -1;
				}
				if (packetLength < WfPacket.HEADER_LENGTH)
				{
					NetLog.logError(getClass() + " message unpack bodyLength less then headerLength");
					return -1;
				}
				// Stepping back 6 bytes undoes the 2 magic and 4 length bytes, so the next call
				// reads the same prefix again; e.g. a length of 50 with 30 bytes left returns 0.
				if (packetLength > byteBuffer.remaining())
				{
					// body还没读完整，回退到magic之前
					((Buffer) byteBuffer).position(byteBuffer.position() - 6);
					packetLength = 0;
				}
			}
		}
		return packetLength;
	}

	/**
	 * Despite its name, this sets the maximum frame length that peekLength accepts.
	 */
	@Override
	public void setVersion(int version)
	{
		this.maxLength = version;
	}

	/**
	 * Performs no transformation and always returns null.
	 */
	@Override
	public Message2 transform(Message2 message)
	{
		return null;
	}

	/**
	 * Returns the header length, which peekLength uses as the minimum number of buffered bytes
	 * before it reads the prefix.
	 */
	@Override
	public int getVersion()
	{
		return WfPacket.HEADER_LENGTH;
	}

	@Override
	public Message2 newMessage()
	{
		return new WfPacket();
	}

	/**
	 * Returns null while a frame is incomplete and throws ConnectionException when peekLength
	 * rejects the prefix.
	 */
	@Override
	public Message2 decode(ByteBuffer byteBuffer) throws ConnectionException
	{
		WfPacket packet = null;

		int packetLength = peekLength(byteBuffer);
		if (packetLength == -1)
			throw new ConnectionException(getClass() + "unpack byteBuffer error");
		if (packetLength == 0)
		{
			// 包长度不够
			return packet;
		}

		packet = new WfPacket();

		// #1 读头
		byte[] tmpBytes = new byte[packet.headerLength()];
		byteBuffer.get(tmpBytes);

		// #2 设置头相关内容
		packet.setSystemNo(ByteUtil.readShortLE(tmpBytes, 0));
		packet.setBranchNo(tmpBytes[2]);
		packet.setEventType(tmpBytes[3]);
		packet.setVersion(tmpBytes[4]);
		packet.setCompressed(tmpBytes[5]);
		packet.setFlags(tmpBytes[6]);
		packet.setPacketId(ByteUtil.readShortLE(tmpBytes, 8));

		// #3 读数据
		tmpBytes = new byte[packetLength - packet.headerLength()];
		// The body length is the length field minus 18, e.g. a length of 118 gives a 100-byte
		// body.
		byteBuffer.get(tmpBytes);

		// #4 解析数据
		try
		{
			if (packet.getCompressed() == 0x01)
			{
				tmpBytes = CodecPool.decompress(tmpBytes);
			}
			// If the charset is rejected, the exception is only logged and the packet keeps its
			// initial empty message list.
			String contenx = new String(tmpBytes, 0, tmpBytes.length, "utf-8");
			List<WfMessageUnit> list = JSON.parseArray(contenx, WfMessageUnit.class);
			packet.setMessages(list);
		}
		catch (UnsupportedEncodingException e)
		{
			NetLog.logErrorException(e.getMessage(), e);
		}
		return packet;
	}

	@Override
	public ByteBuffer encode(Message2 message)
	{
		// Only WfPacket is encoded; any other message yields null.
		if (!(message instanceof WfPacket))
			return null;

		WfPacket decodedMessage = WfPacket.class.cast(message);
		String content = JSON.toJSONString(decodedMessage.getMessages());
		byte[] data = null;
		try
		{
			data = content.getBytes("utf-8");
			// The body is always compressed, and the compressed flag is set on the packet passed
			// in, so the caller's object changes too.
			data = CodecPool.compress(data);
			decodedMessage.setCompressed((byte) 0x01);
		}
		catch (UnsupportedEncodingException e)
		{
			NetLog.logErrorException(e.getMessage(), e);
		}
		catch (ByteStreamException e)
		{
			NetLog.logErrorException(e.getMessage(), e);
		}

		byte[] dataBytes;
		if (data == null)
			dataBytes = new byte[decodedMessage.headerLength()];
		else
		{
			dataBytes = new byte[decodedMessage.headerLength() + data.length];
		}

		byte[] tmpBytes;

		// 系统代码
		tmpBytes = ByteUtil.shortToBytes(decodedMessage.getSystemNo());
		System.arraycopy(tmpBytes, 0, dataBytes, 0, 2);

		// 分支代码
		dataBytes[2] = decodedMessage.getBranchNo();
		// 事件类型
		dataBytes[3] = decodedMessage.getEventType();
		// 版本号
		dataBytes[4] = decodedMessage.getVersion3();
		// 是否压缩
		dataBytes[5] = decodedMessage.getCompressed();
		// 预留
		dataBytes[6] = decodedMessage.getFlags();
		if (decodedMessage.getMessages() != null)
		{
			// The message count is truncated to a single byte.
			dataBytes[7] = ((byte) decodedMessage.getMessages().size());
		}
		else
		{
			dataBytes[7] = 0;
		}

		// 包标识
		tmpBytes = ByteUtil.shortToBytes((short) decodedMessage.getType());
		// getType supplies the packet id for bytes 8-9.
		System.arraycopy(tmpBytes, 0, dataBytes, 8, 2);// short

		// The body starts at HEADER_LENGTH (18), after the 10 written bytes and 8 zero bytes.
		System.arraycopy(data, 0, dataBytes, 18, data.length);

		// The six extra bytes hold the magic and the length; the length field counts only header
		// and body, e.g. a 100-byte body gives 118 and a 124-byte buffer.
		ByteBuffer byteBuffer = ByteBuffer.allocate(dataBytes.length + 6);
		byteBuffer.put(MAGIC);
		// The length is written big-endian, which is the default order of a newly allocated
		// ByteBuffer.
		byteBuffer.putInt(dataBytes.length);
		byteBuffer.put(dataBytes);
		((Buffer) byteBuffer).flip();
		// The buffer was flipped, so it is returned ready to be read from position 0.
		return byteBuffer;
	}
}
