/*
 * Parses and rebuilds a 136-byte record made of a 2-byte kind, a 2-byte sub-kind, a 112-byte block
 * parsed as HSIndexRealTimeData and a 20-byte HeaderBlock. The constructor reads them in order
 * from the offset. toBytes writes kind and sub-kind at 0 and 2, the index data at 4 and the
 * trailer at 116, returning SIZE bytes.
 */
package com.zenverex.mobile.network.core.quote2.record;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.cache.HSIndexRealTimeData;
import com.zenverex.mobile.network.cache.QuoteRecord;
import com.zenverex.mobile.network.shares.util.ByteUtil;

public class ExtendedRecord extends QuoteRecord
{
  public static final int SIZE = 136;
  private short kind;
  private short subKind;
  private byte[] payload;
  private HSIndexRealTimeData header;
  private HeaderBlock trailer;

  public ExtendedRecord(byte[] stream)
    throws PacketException
  {
    this(stream, 0);
  }

  public ExtendedRecord(byte[] stream, int offset)
    throws PacketException
  {
    int position = offset;

    this.kind = ByteUtil.readShortValue(stream, position);
    position += 2;

    this.subKind = ByteUtil.readShortValue(stream, position);
    position += 2;

    this.payload = new byte[112];

    // These 112 bytes are copied raw and then parsed again as the index header from the same
    // position, which only advances afterwards.
    System.arraycopy(stream, position, this.payload, 0, 112);

    this.header = new HSIndexRealTimeData(stream, position);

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

    // Uses the header's own encoding and length; the raw payload copy is not written back.
    System.arraycopy(this.header.toBytes(), 0, buffer, 4, this.header
      .getRecordLength());

    // The trailer is written at 116, where it was read from, so parse and toBytes give the same
    // layout.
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

  public HSIndexRealTimeData getHeader()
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
