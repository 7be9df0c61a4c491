/*
 * Turns a complete frame or a bare body into a typed packet. parse checks the header and length,
 * then parseBody reads a two-byte packet number and picks the class that decodes the rest. Several
 * numbers share one class, compressed packets are unpacked and parsed again, and unknown numbers
 * still yield a plain BasePacket.
 */
package com.zenverex.mobile.network.codec.packet;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.quote2.CompressedPacket;
import com.zenverex.mobile.network.quote2.HeartbeatPacket;
import com.zenverex.mobile.network.stock.comp.StockCompDayPacket;
import com.zenverex.mobile.network.quote.depth.DepthQuoteReply;
import com.zenverex.mobile.network.finance.FinanceMapPacket;
import com.zenverex.mobile.network.finance.StockMapPacket;
import com.zenverex.mobile.network.quote.model.GroupListPacket;
import com.zenverex.mobile.network.info.InfoPacket;
import com.zenverex.mobile.network.info.RawPayload;
import com.zenverex.mobile.network.kline.KlinePacket;
import com.zenverex.mobile.network.response.ReplyPacket;
import com.zenverex.mobile.network.quote.name.StockNameReply;
import com.zenverex.mobile.network.quote3.PriceVolPacket;
import com.zenverex.mobile.network.quote3.SnapshotPacket;
import com.zenverex.mobile.network.quote.quote2.record.RecordBatchPacket;
import com.zenverex.mobile.network.quote.quote2.record.RecordListPacket;
import com.zenverex.mobile.network.quote.quote2.record.RecordSetPacket;
import com.zenverex.mobile.network.cache.SecurityListReply;
import com.zenverex.mobile.network.quote.model.StockBaseInfo;
import com.zenverex.mobile.network.quote.quote2.item.ItemListPacket;
import com.zenverex.mobile.network.quote.quote2.timestamp.TimestampPacket;
import com.zenverex.mobile.network.shares.log.NetLog;
import com.zenverex.mobile.network.shares.util.ByteUtil;

public abstract class PacketParser {
	/**
	 * 版本
	 */
	 public static final byte[] HEADER = new byte[] { (byte) '2', (byte) '0', (byte) '0', (byte) '3' };
	 /**
	  * Returns -1 for null input, fewer than 8 bytes, or a header other than "2003". Otherwise it
	  * returns the little-endian int at bytes 4-7, which may itself be zero or negative.
	  */
	 public static int readBodyLength(byte[] buff){
		 int bodyLength = -1;
		 if (buff == null || buff.length < 8)
			 return bodyLength;
		 if (buff[0] != HEADER[0] || buff[1] != HEADER[1]
				|| buff[2] != HEADER[2] || buff[3] != HEADER[3])
			return bodyLength;
		bodyLength = ByteUtil.readIntLittleEndian(buff, 4);
		return bodyLength;
	 }
	 public static BasePacket parse(byte[] buff){
		 int bodyLength = readBodyLength(buff);
		 if (bodyLength <= 0)
			 return null;
		 return parseBody(buff, 8);
	 }
	 /**
	  * offset points at the packet number: parse passes 8, and the compressed case passes 0 for
	  * its unpacked data. The result is null when a constructor throws PacketException or
	  * compressed data fails to unpack.
	  */
	 public static BasePacket parseBody(byte[] body, int offset){
		 BasePacket packet = null;
		 // Only PacketException is caught here; other errors reach the caller, and PacketDecoder
		 // catches and logs them.
		 try {
			 char packetNo = ByteUtil.readChar(body, offset);
			 switch (packetNo) {
				case '\u0101':
				case '\u0132':
					packet = new GroupListPacket(body, offset);
					break;
				case '\u0102':
					packet = new StockNameReply(body, offset);
					// Name replies have their flags set to 1 whatever was received.
					packet.getHead().setFlags((byte)1);  //status ok for name
					break;
				case '\u0103':
					packet = new StockBaseInfo(body, offset);
					break;
				case '\u0201':
				case '\u0a01':
					packet = new SecurityListReply(body, offset);
					break;
				case '\u0203':
					packet = new ReplyPacket(body, offset);
					break;
				case '\u0205':
					packet = new KlinePacket(body, offset);
					break;
				case '\u0207':
					packet = new ItemListPacket(body, offset);
					break;
				case '\u020f':
				case '\u0a0f':
					// These two numbers use the RecordListPacket from the core.quote2.record
					// package, not the imported one used for 0x0601, 0x0603 and 0x0604.
					packet = new com.zenverex.mobile.network.core.quote2.record.RecordListPacket(body, offset);
					break;
				case '\u0301':
					packet = new PriceVolPacket(body, offset);
					break;
				case '\u0304':
					packet = new SnapshotPacket(body, offset);
					break;
				case '\u0402':
					packet = new StockCompDayPacket(body, offset);
					break;
				case '\u0601':
				case '\u0603':
				case '\u0604':
					packet = new RecordListPacket(body, offset);
					break;
				case '\u060c':
					packet = new RecordSetPacket(body, offset);
					break;	
				case '\u0612':
					packet = new RecordBatchPacket(body, offset);
					break;	
				case '\u0702':
					packet =  new DepthQuoteReply(body, offset);
					 break;
					
				/**** 财务 ****/
				case '\u0801':
					packet =  new FinanceMapPacket(body, offset);
					 break;	
				case '\u0802':
					packet =  new com.zenverex.mobile.network.finance.ItemListPacket(body, offset);
					 break;
				case '\u0811':
					{
						// The InfoPacket only carries the data: its raw payload bytes become the
						// StockMapPacket, and its type is applied as that packet's status.
						InfoPacket pkt = new InfoPacket(body, offset);
						packet =  new StockMapPacket(((RawPayload)pkt.getBody2()).getData());
						packet.onStatus(pkt.getType());
					}
					 break;
				case '\u0902':
					packet =  new TimestampPacket(body, offset);
					 break;
				case '\u8001':
				{
					CompressedPacket pkt = new CompressedPacket(body, offset);
					// If the data did not decompress, packet stays null. Otherwise the unpacked
					// bytes are parsed from offset 0, and another 0x8001 inside recurses again.
					if (pkt.isDecompressed())
					{
						packet = parseBody(pkt.getData2(), 0);
					}
				}
					break;
				case '\ucccc':
					// Heartbeats take their object from HeartbeatPacket.getInstance and read
					// nothing more from the body.
					packet = HeartbeatPacket.getInstance();
					break;
				default:
					packet = new BasePacket(packetNo);
					// The flags byte follows the two-byte number, so with offset 8 the array needs
					// at least 11 bytes.
					if (body.length > offset + 2){
						packet.getHead().setFlags(body[offset + 2]);
					}
					break;
				}
		} catch (PacketException e) {
			NetLog.logErrorException(e.getMessage(), e);
		}
		 
		return packet;
	}
}
