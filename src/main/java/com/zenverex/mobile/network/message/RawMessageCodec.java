/*
 * Frames and unframes PacketMessage objects without mapping types to packet classes. decode reads
 * the '2003'-marked header through peekLength exactly as MessageCodec does. parseMessage then
 * unwraps a compressed body and wraps the result in a PacketMessage whose header is parsed. encode
 * writes a PacketMessage's body behind PacketFrame.MAGIC and its length, and falls back to
 * PacketFrame for request packets. transform always returns null.
 */
package com.zenverex.mobile.network.message;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.CompressedPacket;
import com.zenverex.mobile.network.quote2.PacketFrame;
import com.zenverex.mobile.network.quote2.RequestPacket;
import com.zenverex.mobile.network.shares.error.ConnectionException;
import com.zenverex.mobile.network.shares.log.NetLog;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.shares.response2.Protocol;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.nio.ByteBuffer;

public class RawMessageCodec implements Protocol {

    public final static byte[] frameMarker = {'2', '0', '0', '3'};

    /*
     * 获取内容的长度
     */
    @Override
    public int peekLength(ByteBuffer byteBuffer) {
        // Returns 0 to wait for more data, -1 for a bad marker or a negative length, or else the
        // body length with the position at the body start; an incomplete body rewinds the 8 header
        // bytes.
        int bodyLen = 0;
        if (byteBuffer.remaining() >= getVersion()) {
            if (byteBuffer.get() == frameMarker[0] && byteBuffer.get() == frameMarker[1] &&
                    byteBuffer.get() == frameMarker[2] && byteBuffer.get() == frameMarker[3]) {
                bodyLen = ByteUtil.readInt(byteBuffer);
                if (bodyLen < 0) {
                    bodyLen = -1;
                } else if (bodyLen > byteBuffer.remaining()) {
                    byteBuffer.position(byteBuffer.position() - getVersion());
                    bodyLen = 0;
                }
            } else {
                bodyLen = -1;
            }
        }
        return bodyLen;
    }

    /*
     * 构建Packet
     */
    public PacketMessage parseMessage(byte[] body) {
        PacketMessage response = null;
        try {
            byte[] data = body;
            // 0x8001：压缩包，先取出解压后的数据
            if ('\u8001' == ByteUtil.readChar(body, 0)) {
                // A PacketException thrown while unwrapping is logged and leaves the result null;
                // a header parse failure is not caught here, because PacketMessage catches it
                // itself.
                CompressedPacket cpkt = new CompressedPacket(body);
                data = cpkt.getData2();
            }
            response = new PacketMessage(data, true);
        } catch (PacketException ex) {
            NetLog.logErrorException(ex.getMessage(), ex);
        }
        return response;
    }

    @Override
    public Message2 newMessage() {
        return new com.zenverex.mobile.network.shares.response.CodeResult();
    }

    @Override
    public Message2 transform(Message2 message) {
        return null;
    }

    /**
     * 将协议对象转换成字节流
     */
    @Override
    public ByteBuffer encode(Message2 message) {
        ByteBuffer sendBuffer = null;
        if (message instanceof PacketMessage) {
            PacketMessage msg = PacketMessage.class.cast(message);
            // The buffer is sized as body + 8, so MAGIC and the 4-byte length must together take
            // exactly 8 bytes, or put overflows.
            sendBuffer = ByteBuffer.allocate(msg.getBody().length + 8);
            sendBuffer.put(PacketFrame.MAGIC);
            sendBuffer.put(ByteUtil.intToBytes4(msg.getBody().length));
            sendBuffer.put(msg.getBody());
            sendBuffer.flip();
        } else {
            // Any other message must be a RequestPacket, or the cast throws; errors while building
            // the frame are printed and give null.
            RequestPacket packet = RequestPacket.class.cast(message);
            PacketFrame frame = new PacketFrame(packet);
            try {
                byte[] data = frame.buildFrame();
                sendBuffer = ByteBuffer.allocate(data.length);
                sendBuffer.put(data);
                sendBuffer.flip();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return sendBuffer;
    }

    /**
     * 从字节流反序列化成协议对象
     */
    @Override
    public Message2 decode(ByteBuffer byteBuffer) throws ConnectionException {
        return decodeMessage(byteBuffer);
    }

    @Override
    public void setVersion(int version) {
    }

    @Override
    public int getVersion() {
        // Fixed header size used by peekLength; setVersion does not change it.
        return 8;
    }

    public PacketMessage decodeMessage(ByteBuffer byteBuffer) throws ConnectionException {
        // -1 throws a ConnectionException, 0 returns null until more bytes arrive, and a positive
        // length consumes that many bytes as the body.
        int len = peekLength(byteBuffer);
        if (len == -1) {
            throw new ConnectionException(getClass() + " pack message error");
        } else if (len == 0) {
            return null;
        } else {
            PacketMessage message;
            byte[] body = new byte[len];
            byteBuffer.get(body);
            message = parseMessage(body);
            return message;
        }
    }

}
