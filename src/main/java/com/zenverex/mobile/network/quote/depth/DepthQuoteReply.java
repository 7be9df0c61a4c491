/*
 * Parses a depth packet holding an HSIndexRealTimeData header, a level count and 16-byte
 * SummaryRecord levels, then keeps those levels current through applyUpdate. getTyped lazily
 * converts the levels into a PriceVolPacket of price and volume items. Once that cache is built,
 * it is not rebuilt from levels; it changes only when applyUpdate forwards each packet to it.
 */
package com.zenverex.mobile.network.quote.depth;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.quote2.StockOtherData;
import com.zenverex.mobile.network.cache.FramedPacket;
import com.zenverex.mobile.network.cache.HSIndexRealTimeData;
import com.zenverex.mobile.network.quote3.AbstractPriceVolPacket;
import com.zenverex.mobile.network.quote3.PriceVolItem;
import com.zenverex.mobile.network.quote3.PriceVolPacket;
import com.zenverex.mobile.network.quote3.SummaryRecord;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 盘口查询响应包
 */
public class DepthQuoteReply extends AbstractPriceVolPacket {
    private static final long serialVersionUID = 5640615443045870124L;

    private HSIndexRealTimeData header;
    private short count;
    private List<SummaryRecord> levels;
    private PriceVolPacket cache = null;

    public DepthQuoteReply(DataHead head, byte[] buf, int off) throws PacketException {
        super(head, buf, off);
    }

    public DepthQuoteReply(byte[] buf) throws PacketException {
        this(buf, 0);
    }

    public DepthQuoteReply(byte[] buf, int off) throws PacketException {
        super(buf, off);
    }

    public HSIndexRealTimeData getHeader() {
        return header;
    }

    /**
     * Copies the header's values into the inherited fields through copyFrom before keeping the
     * reference.
     */
    public void setHeader(HSIndexRealTimeData header) {
        super.copyFrom(header);
        this.header = header;
    }

    @Override
    public synchronized void applyUpdate(FramedPacket packet) {
        HSIndexRealTimeData rt = (HSIndexRealTimeData) packet.getPayload();

        int count = (int) packet.getInfo().getVolume();
        List<SummaryRecord> items = getLevels();

        int diff = count - this.count;
        if (diff == -1) {
            SummaryRecord base = items.get(this.count - 1);
            base.setCode((int) rt.getLowPrice());
            base.setValue((int) rt.getTotalVolume());
            base.setLevel(rt.getLimitUp());
            base.setExtra(rt.getLimitDown());
        } else if (diff == 0) {
            SummaryRecord item = new SummaryRecord();
            item.setCode((int) rt.getLowPrice());
            item.setValue((int) rt.getTotalVolume());
            item.setLevel(rt.getLimitUp());
            item.setExtra(rt.getLimitDown());
            items.add(item);
        } else {
            if (diff > 0) {
                // 缺失的档位用最后一档补齐
                SummaryRecord last;
                if (this.count > 0) {
                    last = items.get(this.count - 1);
                } else {
                    last = new SummaryRecord();
                    last.setCode((int) rt.getLowPrice());
                    last.setValue((int) rt.getTotalVolume());
                    last.setLevel(rt.getLimitUp());
                    last.setExtra(rt.getLimitDown());
                }
                for (int i = 0; i < diff; i++) {
                    SummaryRecord newItem = new SummaryRecord();
                    newItem.setCode(last.getCode());
                    newItem.setValue(last.getValue());
                    newItem.setLevel(last.getLevel());
                    newItem.setExtra(last.getExtra());
                    items.add(newItem);
                }

                SummaryRecord item = new SummaryRecord();
                item.setCode((int) rt.getLowPrice());
                item.setValue((int) rt.getTotalVolume());
                item.setLevel(rt.getLimitUp());
                item.setExtra(rt.getLimitDown());
                items.add(item);
            }
        }
        // count is resynced to the list size so that the next diff is measured against the levels
        // actually held.
        this.count = (short)items.size();

        // Forwarded only when getTyped has already built the cache; a cache built later starts
        // from the updated levels.
        if (cache != null) {
            cache.applyUpdate(packet);
        }
    }

    public void setLevels(List<SummaryRecord> levels) {
        this.levels = levels;
    }

    public void setCount(short count) {
        this.count = count;
    }

    @Override
    protected void setBody(byte[] buf, int off) throws PacketException {
        super.setBody(buf, off);

        int pos = off;

        setHeader(new HSIndexRealTimeData(buf, pos));
        // Advances by the header's own record length so that the count is read directly after it.
        pos += header.getRecordLength();

        // 数量（占 4 字节）
        this.count = ByteUtil.readShortValue(buf, pos);
        // Only a short is read, but the count occupies 4 bytes, so pos skips all 4.
        pos += 4;

        // Long arithmetic keeps pos + count * 16 from overflowing while the code checks that every
        // 16-byte level fits in buf.
        if (this.count < 0 || (long) pos + (long) this.count * 16 > buf.length) {
            throw new PacketException("Invalid DepthQuoteReply level count: " + this.count);
        }

        // 实际数据，每条 16 字节
        this.levels = new ArrayList<SummaryRecord>();
        for (int i = 0; i < count; i++) {
            SummaryRecord level = new SummaryRecord(buf, pos);
            pos += 16;
            levels.add(level);
        }
    }

    @Override
    protected void reset() {
    }

    public int getCount() {
        return count;
    }

    public List<SummaryRecord> getLevels() {
        return levels;
    }

    @Override
    public PriceVolPacket getTyped() {
        // Built once: each item's price comes from a level's code and its volume from the level's
        // value, and the item count and header are taken from this packet at build time.
        if (cache == null) {
            cache = new PriceVolPacket();

            cache.setHead(head);
            cache.setStatusInfo(new StockOtherData());
            cache.setItemCount(this.count);
            cache.copyFrom(this.header);
            Iterator<SummaryRecord> iterator = levels.iterator();
            List<PriceVolItem> items = new ArrayList<>();
            while (iterator.hasNext()) {
                PriceVolItem item = new PriceVolItem();
                SummaryRecord record = iterator.next();
                item.setPrice(record.getCode());
                item.setVolume(record.getValue());

                items.add(item);
            }
            cache.setItems(items);
        }

        return cache;
    }

    @Override
    public List<PriceVolItem> getItems() {
        return getTyped().getItems();
    }
}
