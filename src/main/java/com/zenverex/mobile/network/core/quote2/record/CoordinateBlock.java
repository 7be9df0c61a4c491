/*
 * Reads and writes a 12-byte block: a float, then two unsigned 32-bit values kept in longs so that
 * values above 2147483647 stay positive. toByteArray lays them out in the same order the
 * constructor reads them.
 */
package com.zenverex.mobile.network.core.quote2.record;

import com.zenverex.mobile.network.shares.util.ByteUtil;

public class CoordinateBlock
{
  public static final int SIZE = 12;
  private float weight;
  private long start;
  private long end;

  public CoordinateBlock(byte[] stream)
  {
    this(stream, 0);
  }

  public CoordinateBlock(byte[] stream, int offset)
  {
    int position = offset;
    this.weight = ByteUtil.readFloat(stream, position);
    position += 4;

    this.start = ByteUtil.readUnsignedInt(stream, position);
    position += 4;

    this.end = ByteUtil.readUnsignedInt(stream, position);
    position += 4;
  }

  public int getSize()
  {
    return 12;
  }

  public float getWeight()
  {
    return this.weight;
  }

  public long getStart()
  {
    return this.start;
  }

  public long getEnd()
  {
    return this.end;
  }

  public byte[] toByteArray()
  {
    byte[] buffer = new byte[12];

    System.arraycopy(ByteUtil.floatToBytes(this.weight), 0, buffer, 0, 4);
    // Each long fills its 4-byte slot with only the first four of the bytes longToBytes8 returns.
    System.arraycopy(ByteUtil.longToBytes8(this.start), 0, buffer, 4, 4);
    System.arraycopy(ByteUtil.longToBytes8(this.end), 0, buffer, 8, 4);

    return buffer;
  }
}
