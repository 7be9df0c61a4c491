/*
 * Parses and rebuilds a fixed 136-byte quote record: a 2-byte kind, a 2-byte sub-kind, a 112-byte
 * block read as StockRealTimeData, then a 20-byte HeaderBlock. The constructor reads the parts in
 * that order from the offset, and toBytes writes them back at positions 0, 2, 4 and 116.
 */
package com.zenverex.mobile.network.core.quote2.record;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.cache.QuoteRecord;
import com.zenverex.mobile.network.cache.StockRealTimeData;
import com.zenverex.mobile.network.shares.util.ByteUtil;

public class CompactRecord extends QuoteRecord
{
  public static final int SIZE = 136;
  private short kind;
  private short subKind;
  private byte[] payload;
  private StockRealTimeData header;
  private HeaderBlock trailer;

  public CompactRecord(byte[] stream)
    throws PacketException
  {
    this(stream, 0);
  }

  public CompactRecord(byte[] stream, int offset)
    throws PacketException
  {
    int position = offset;

    this.kind = ByteUtil.readShortValue(stream, position);
    position += 2;

    this.subKind = ByteUtil.readShortValue(stream, position);
    position += 2;

    this.payload = new byte[112];

    // The same 112 bytes are kept twice, as this raw copy and, on the next step, parsed into
    // header; position moves past them only after both reads.
    System.arraycopy(stream, position, this.payload, 0, 112);

    this.header = new StockRealTimeData(stream, position);

    position += 112;

    this.trailer = new HeaderBlock(stream, position);
    position += 20;
  }

  @Override
  public int getRecordLength()
  {
    return 136;
  }

  @Override
  public byte[] toBytes()
  {
    byte[] buffer = new byte[136];

    System.arraycopy(ByteUtil.shortToBytes(this.kind), 0, buffer, 0, 2);
    System.arraycopy(ByteUtil.shortToBytes(this.subKind), 0, buffer, 2, 2);

    // The header is written from its own toBytes and length, not from the raw payload copy; if it
    // reports fewer than 112 bytes, the buffer stays zero up to 116.
    System.arraycopy(this.header.toBytes(), 0, buffer, 4, this.header
      .getRecordLength());

    System.arraycopy(this.trailer.toByteArray(), 0, buffer, 116, this.trailer
      .getSize());
    return buffer;
  }

  public short getKind()
  {
    return this.kind;
  }

  public short getSubKind()
  {
    return this.subKind;
  }

  public StockRealTimeData getHeader()
  {
    return this.header;
  }

  public HeaderBlock getTrailer()
  {
    return this.trailer;
  }

  public byte[] getPayload()
  {
    return this.payload;
  }
}
