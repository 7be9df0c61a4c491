/*
 * Parses one variable-length entry: a 2-byte kind and a 2-byte sub-kind, an 8-byte security code
 * kept as raw prefix and as the inherited header, and 24 bytes kept as raw suffix and as
 * StockOtherData info. After these comes a quote record that QuoteRecord.fromBytes builds from the
 * stream using that code. raw receives a copy of the whole entry starting at offset, and length()
 * tells callers how far to step to the next entry.
 */
package com.zenverex.mobile.network.core.quote2.record;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote2.StockOtherData;
import com.zenverex.mobile.network.cache.Packet;
import com.zenverex.mobile.network.cache.QuoteRecord;
import com.zenverex.mobile.network.shares.util.ByteUtil;

public class DataRecord extends Packet
{
    /**
     * Starts at 136, but the constructor replaces it with the parsed payload's own length.
     */
    private int size = 136;
    private short kind;
    private short subKind;
    private byte[] prefix;
    private byte[] suffix;

    public DataRecord(byte[] stream) throws PacketException
    {
        this(stream, 0);
    }

    public DataRecord(byte[] stream, int offset) throws PacketException
    {
        int position = offset;

        this.kind = ByteUtil.readShortValue(stream, position);
        position += 2;

        this.subKind = ByteUtil.readShortValue(stream, position);
        position += 2;

        this.prefix = new byte[8];
        System.arraycopy(stream, position, this.prefix, 0, 8);
        this.header = new SecurityCode(stream, position);
        position += 8;

        this.suffix = new byte[24];
        System.arraycopy(stream, position, this.suffix, 0, 24);
        this.info = new StockOtherData(stream, position);
        position += 24;

        this.payload = QuoteRecord.fromBytes(this.header, stream, position, true);
        // length() is built from size, so size must be set here before raw is sized by it; a
        // 136-byte payload gives 172.
        this.size = this.payload.getRecordLength();

        // the 36 bytes of kind, sub-kind, code and info precede the payload
        this.raw = new byte[length()];
        // Copies the full record length starting 36 back, so raw holds the prefix and the whole
        // payload.
        System.arraycopy(stream, position - 36, this.raw, 0, length());
        position += this.payload.getRecordLength();
    }

    @Override
    public int length()
    {
        return this.size + 36;
    }

    public short getKind()
    {
        return this.kind;
    }

    public short getSubKind()
    {
        return this.subKind;
    }

    public byte[] getPrefix()
    {
        return this.prefix;
    }

    public byte[] getSuffix()
    {
        return this.suffix;
    }
}
