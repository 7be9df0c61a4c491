/*
 * Parses a packet body holding a 4-byte little-endian count and that many 40-byte StockCompInfo
 * entries into a list, after checking that the count fits in the remaining bytes. The no-argument
 * constructor and the setters allow building one by hand, in which case count and infos hold
 * whatever the caller sets.
 */
package com.zenverex.mobile.network.stock.comp;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class StockCompInfoPacket extends BasePacket {
    private static final long serialVersionUID = 712905802048332230L;

    private int count;
    private List<StockCompInfo> infos;

    public StockCompInfoPacket() {}

    public StockCompInfoPacket(DataHead head, byte[] data, int offset) throws PacketException {
        super(head, data, offset);
    }

    public StockCompInfoPacket(byte[] data, int offset) throws PacketException {
        super(data, offset);
    }

    public int getCount() {
        return count;
    }

    public void setInfos(List<StockCompInfo> infos) {
        this.infos = infos;
    }

    @Override
    protected void setBody(byte[] data, int offset) throws PacketException {
        super.setBody(data, offset);

        this.count = ByteUtil.readIntLittleEndian(data, offset);
        offset += 4;
        // With 130 bytes left after the count, at most 3 entries fit; a count of 4, or any
        // negative count, throws.
        if (count < 0 || count > (data.length - offset) / StockCompInfo.SIZE) {
            throw new PacketException("Invalid StockCompInfoPacket count: " + count);
        }

        StockCompInfo info = null;
        this.infos = new ArrayList<StockCompInfo>(this.count);
        for (int i = 0; i < count; i++) {
            info = new StockCompInfo(data, offset);
            this.infos.add(info);
            // 40 equals StockCompInfo.SIZE.
            offset += 40;
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<StockCompInfo> getInfos() {
        return this.infos;
    }
}
