/*
 * Turns the '2003'-marked byte stream into typed packet objects and turns request packets into
 * bytes. decode calls decodeMessage, which checks the 8-byte header through peekLength and hands
 * the body to parseMessage. There, the two-byte type at the start of the body picks a packet
 * class, and compressed bodies are unwrapped and parsed again. transform runs the same dispatch
 * through createMessage, starting from a PacketMessage's already parsed header. encode builds
 * outgoing frames with PacketFrame, and getVersion's fixed 8 doubles as the header size that
 * peekLength relies on.
 */
package com.zenverex.mobile.network.message;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.quote2.CompressedPacket;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.quote2.PacketFrame;
import com.zenverex.mobile.network.quote2.RequestPacket;
import com.zenverex.mobile.network.quote.model.StockBaseInfo;
import com.zenverex.mobile.network.quote.depth.DepthQuoteReply;
import com.zenverex.mobile.network.quote.model.GroupListPacket;
import com.zenverex.mobile.network.info.InfoPacket;
import com.zenverex.mobile.network.info.RawPayload;
import com.zenverex.mobile.network.quote.quote2.item.ItemListPacket;
import com.zenverex.mobile.network.kline.KlinePacket;
import com.zenverex.mobile.network.quote.quote2.timestamp.TimestampPacket;
import com.zenverex.mobile.network.quote3.PriceVolPacket;
import com.zenverex.mobile.network.quote.quote2.record.RecordBatchPacket;
import com.zenverex.mobile.network.quote.quote2.record.RecordListPacket;
import com.zenverex.mobile.network.cache.SecurityListReply;
import com.zenverex.mobile.network.quote.quote2.record.RecordSetPacket;
import com.zenverex.mobile.network.response.ReplyPacket;
import com.zenverex.mobile.network.stock.comp.StockCompDayPacket;
import com.zenverex.mobile.network.quote3.SnapshotPacket;
import com.zenverex.mobile.network.stocklist.StockListPacket;
import com.zenverex.mobile.network.finance.StockMapPacket;
import com.zenverex.mobile.network.quote.name.StockNameReply;
import com.zenverex.mobile.network.shares.error.ConnectionException;
import com.zenverex.mobile.network.shares.log.NetLog;
import com.zenverex.mobile.network.shares.response2.Protocol;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.nio.ByteBuffer;
import com.zenverex.mobile.network.quote2.ProtocolConstants;

public class MessageCodec implements Protocol {

    /**
     * ASCII marker bytes that open each frame; FrameCodec.decode writes these same four bytes
     * ahead of every payload it emits.
     */
    public final static byte[] frameMarker = {'2', '0', '0', '3'};

    /*
     * 获取内容的长度
     */
    @Override
    public int peekLength(ByteBuffer byteBuffer) {
        // Results: 0 means wait for more data (fewer than 8 bytes, or an incomplete body); -1
        // means a bad marker or a negative length; a positive value is the body length, with the
        // buffer positioned at the start of the body.
        int bodyLen = 0;
        if (byteBuffer.remaining() >= getVersion()) {
            if (byteBuffer.get() == frameMarker[0] && byteBuffer.get() == frameMarker[1] &&
                    byteBuffer.get() == frameMarker[2] && byteBuffer.get() == frameMarker[3]) {
                bodyLen = ByteUtil.readInt(byteBuffer);
                if (bodyLen < 0) {
                    bodyLen = -1;
                } else if (bodyLen > byteBuffer.remaining()) {
                    // Steps back by getVersion(), the 8 header bytes, so the next call rereads the
                    // marker and the length once the body has arrived.
                    byteBuffer.position(byteBuffer.position() - getVersion());
                    bodyLen = 0;
                }
            } else {
                // A marker mismatch leaves the position partway through the marker, and
                // decodeMessage turns the -1 into a ConnectionException.
                bodyLen = -1;
            }
        }
        return bodyLen;
    }

    /**
     * Builds a packet from a header that is already parsed, passing the full body with offset 0,
     * and the header's type picks the class. Any exception from a constructor is logged and leaves
     * the result null.
     */
    public BasePacket createMessage(DataHead dataHead, byte[] body) {
        BasePacket response = null;
        try {
            // The type is cast to short, so only its low 16 bits are compared with the case
            // values.
            switch ((short) dataHead.getType()) {
                case ProtocolConstants.TYPE_0101:
                    response = new GroupListPacket(dataHead, body, 0);
                    break;
                case ProtocolConstants.TYPE_0102:
                    response = new StockNameReply(dataHead, body, 0);
                    break;
                case ProtocolConstants.TYPE_0103:
                    response = new StockCompDayPacket(dataHead, body, 0);
                    break;
                case ProtocolConstants.TYPE_0201:
                    response = new SecurityListReply(dataHead, body, 0);
                    break;
                case ProtocolConstants.TYPE_0203:
                    response = new ReplyPacket(dataHead, body, 0);
                    break;
                case ProtocolConstants.TYPE_0205:
                    response = new KlinePacket(dataHead, body, 0);
                    break;
                case ProtocolConstants.TYPE_0207:
                    response = new ItemListPacket(dataHead, body, 0);
                    break;
                // Types 020F and 0A0F use the RecordListPacket from the core.quote2.record
                // package, not the imported one used for 0601, 0603 and 0604.
                case ProtocolConstants.TYPE_020F:
                case ProtocolConstants.TYPE_0A0F:
                    response = new com.zenverex.mobile.network.core.quote2.record.RecordListPacket(dataHead, body, 0);
                    break;
                case ProtocolConstants.TYPE_0301:
                    response = new PriceVolPacket(dataHead, body, 0);
                    break;
                case ProtocolConstants.TYPE_0304:
                    response = new SnapshotPacket(dataHead, body, 0);
                    break;
                // 0402 reuses the class of 0103, just as 0A01 reuses SecurityListReply with 0201.
                case ProtocolConstants.TYPE_0402:
                    response = new StockCompDayPacket(dataHead, body, 0);
                    break;
                case ProtocolConstants.TYPE_0601:
                case ProtocolConstants.TYPE_0603:
                case ProtocolConstants.TYPE_0604:
                    response = new RecordListPacket(dataHead, body, 0);
                    break;
                case ProtocolConstants.TYPE_060C:
                    response = new RecordSetPacket(dataHead, body, 0);
                    break;
                // RecordBatchPacket receives only the body, not the parsed header.
                case ProtocolConstants.TYPE_0612:
                    response = new RecordBatchPacket(body, 0);
                    break;
                case ProtocolConstants.TYPE_0702:
                    response = new DepthQuoteReply(dataHead, body, 0);
                    break;
                case ProtocolConstants.TYPE_0801:
                    response = new StockListPacket(dataHead, body, 0);
                    break;
                case ProtocolConstants.TYPE_0802:
                    response = new com.zenverex.mobile.network.finance.ItemListPacket(dataHead, body, 0);
                    break;
                case ProtocolConstants.TYPE_0902:
                    response = new TimestampPacket(dataHead, body, 0);
                    break;
                case ProtocolConstants.TYPE_0A01:
                    response = new SecurityListReply(dataHead, body, 0);
                    break;
                default:
                    // Unknown types fall back to a plain BasePacket; when the body has more than 2
                    // bytes, its third byte becomes the header flags.
                    response = new BasePacket(dataHead, body, 0);
                    if (body.length > 2) {
                        response.getHead().setFlags(body[2]);
                    }
                    break;
            }
        } catch (PacketException ex) {
            NetLog.logErrorException(ex.getMessage(), ex);
        } catch (Exception ex) {
            NetLog.logErrorException(ex.getMessage(), ex);
        }
        return response;
    }

    /*
     * 构建Packet
     */
    public BasePacket parseMessage(byte[] body) {
        // Each case builds its packet from the raw body alone. Only PacketException is caught and
        // logged, which yields null; other runtime exceptions reach the caller.
        BasePacket response = null;
        try {
            // readChar yields an unsigned char, and the short cast turns 0x8001 into -32767, which
            // the first case matches on.
            char type = ByteUtil.readChar(body, 0);
            switch ((short) type) {
                // 0x8001：压缩包，解压后再解析
                case -32767:
                    CompressedPacket ccp = new CompressedPacket(body);
                    // A payload that decompresses successfully is parsed again by recursion, so it
                    // may be any listed type; if decompression does not succeed, the result is
                    // null.
                    if (ccp.isDecompressed()) {
                        response = parseMessage(ccp.getData2());
                        break;
                    }
                    response = null;
                    break;
                case ProtocolConstants.TYPE_0101:
                    response = new GroupListPacket(body);
                    break;
                case ProtocolConstants.TYPE_0102:
                    response = new StockNameReply(body);
                    break;
                case ProtocolConstants.TYPE_0103:
                    response = new StockCompDayPacket(body);
                    break;
                case ProtocolConstants.TYPE_0201:
                    response = new SecurityListReply(body);
                    break;
                case ProtocolConstants.TYPE_0203:
                    response = new ReplyPacket(body);
                    break;
                case ProtocolConstants.TYPE_0205:
                    response = new KlinePacket(body);
                    break;
                case ProtocolConstants.TYPE_0207:
                    response = new ItemListPacket(body);
                    break;
                case ProtocolConstants.TYPE_020F:
                case ProtocolConstants.TYPE_0A0F:
                    response = new com.zenverex.mobile.network.core.quote2.record.RecordListPacket(body);
                    break;
                case ProtocolConstants.TYPE_0301:
                    response = new PriceVolPacket(body);
                    break;
                case ProtocolConstants.TYPE_0304:
                    response = new SnapshotPacket(body);
                    break;
                case ProtocolConstants.TYPE_0402:
                    response = new StockCompDayPacket(body);
                    break;
                case ProtocolConstants.TYPE_0601:
                case ProtocolConstants.TYPE_0603:
                case ProtocolConstants.TYPE_0604:
                    response = new RecordListPacket(body);
                    break;
                case ProtocolConstants.TYPE_060C:
                    response = new RecordSetPacket(body);
                    break;
                case ProtocolConstants.TYPE_0612:
                    response = new RecordBatchPacket(body);
                    break;
                case ProtocolConstants.TYPE_0702:
                    response = new DepthQuoteReply(body);
                    break;
                case ProtocolConstants.TYPE_0801:
                    response = new StockListPacket(body);
                    break;
                case ProtocolConstants.TYPE_0802:
                    response = new com.zenverex.mobile.network.finance.ItemListPacket(body);
                    break;
                // Type 2065 arrives wrapped: the body is read as an InfoPacket, its inner
                // RawPayload data becomes a StockMapPacket, and the wrapper's type is passed on
                // through onStatus. If the inner body is not a RawPayload, the cast throws a
                // ClassCastException that is not caught here.
                case 2065:
                    InfoPacket slreply = new InfoPacket(body);
                    RawPayload stockMap = (RawPayload) slreply.getBody2();
                    response = new StockMapPacket(stockMap.getData());
                    response.onStatus(slreply.getType());
                    break;
                case ProtocolConstants.TYPE_0902:
                    response = new TimestampPacket(body);
                    break;
                case ProtocolConstants.TYPE_0A01:
                    response = new SecurityListReply(body);
                    break;
                default:
                    // Unknown types yield an empty BasePacket that keeps only the type and, when
                    // the body has a third byte, that byte as flags.
                    response = new BasePacket(type);
                    if (body.length > 2) {
                        response.getHead().setFlags(body[2]);
                    }
                    break;
            }
        } catch (PacketException ex) {
            NetLog.logErrorException(ex.getMessage(), ex);
        }
        return response;
    }

    @Override
    public com.zenverex.mobile.network.shares.response2.Message2 newMessage() {
        return new com.zenverex.mobile.network.shares.response.CodeResult();
    }

    @Override
    public com.zenverex.mobile.network.shares.response2.Message2 transform(com.zenverex.mobile.network.shares.response2.Message2 message) {
        // The message must be a PacketMessage, or the cast throws a ClassCastException; its parsed
        // header and body go to createMessage.
        PacketMessage msg = PacketMessage.class.cast(message);
        return createMessage(msg.getHeader(), msg.getBody());
    }

    /**
     * 将协议对象转换成字节流
     */
    @Override
    public ByteBuffer encode(com.zenverex.mobile.network.shares.response2.Message2 message) {
        // Only RequestPacket messages can be encoded; a RuntimeException while building the frame
        // is printed, and null is returned.
        RequestPacket packet = RequestPacket.class.cast(message);
        PacketFrame frame = new PacketFrame(packet);
        ByteBuffer sendBuffer = null;
        try {
            byte[] data = frame.buildFrame();
            sendBuffer = ByteBuffer.allocate(data.length);
            sendBuffer.put(data);
            sendBuffer.flip();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return sendBuffer;
    }

    /**
     * 从字节流反序列化成协议对象
     */
    @Override
    public com.zenverex.mobile.network.shares.response2.Message2 decode(ByteBuffer byteBuffer) throws ConnectionException {
        return decodeMessage(byteBuffer);
    }

    @Override
    public void setVersion(int version) {
    }

    @Override
    public int getVersion() {
        // Fixed at 8 no matter what setVersion receives, and used by peekLength as the frame
        // header size: 4 marker bytes plus the length field.
        return 8;
    }

    public BasePacket decodeMessage(ByteBuffer byteBuffer) throws ConnectionException {
        // On 0 the buffer is left ready for a retry, and null means not enough data yet; on a
        // positive length exactly that many body bytes are consumed and parsed.
        int len = peekLength(byteBuffer);
        if (len == -1) {
            throw new ConnectionException(getClass() + "pack message error");
        } else if (len == 0) {
            return null;
        } else {
            BasePacket message;
            byte[] body = new byte[len];
            byteBuffer.get(body);
            message = parseMessage(body);
            return message;
        }
    }

}
