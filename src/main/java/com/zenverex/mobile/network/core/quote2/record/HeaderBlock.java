/*
 * A 20-byte block of two unsigned 32-bit values held as longs, followed by a 12-byte
 * CoordinateBlock at offset 8. The constructor reads the nested block in place, and toByteArray
 * writes all three parts back at 0, 4 and 8.
 */
package com.zenverex.mobile.network.core.quote2.record;

import com.zenverex.mobile.network.shares.util.ByteUtil;

public class HeaderBlock
{
  public static final int SIZE = 20;
  private long sequence;
  private long checksum;
  private CoordinateBlock detail;

  public HeaderBlock(byte[] stream)
  {
    this(stream, 0);
  }

  public HeaderBlock(byte[] stream, int offset)
  {
    int position = offset;

    this.sequence = ByteUtil.readUnsignedInt(stream, position);
    position += 4;

    this.checksum = ByteUtil.readUnsignedInt(stream, position);
    position += 4;

    this.detail = new CoordinateBlock(stream, position);

    // After this step, position sits at offset plus 20, matching SIZE.
    position += this.detail.getSize();
  }

  public byte[] toByteArray()
  {
    byte[] buffer = new byte[20];

    // Only the first four bytes of each longToBytes8 result are kept.
    System.arraycopy(ByteUtil.longToBytes8(this.sequence), 0, buffer, 0, 4);
    System.arraycopy(ByteUtil.longToBytes8(this.checksum), 0, buffer, 4, 4);
    System.arraycopy(this.detail.toByteArray(), 0, buffer, 8, this.detail
      .getSize());

    return buffer;
  }

  public int getSize()
  {
    return 20;
  }

  public long getSequence()
  {
    return this.sequence;
  }

  public long getChecksum()
  {
    return this.checksum;
  }

  public CoordinateBlock getDetail()
  {
    return this.detail;
  }
}
