/*
 * Parses a list packet whose body is a short item count, a short extra value and that many
 * FramedPacket items packed back to back, and provides lookups over the parsed items. The items
 * list stays null until setBody runs, so both finders return null before then.
 */
package com.zenverex.mobile.network.cache;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 证券列表数据包
 */
public class SecurityListReply extends BasePacket {
    private static final long serialVersionUID = -555989093649274085L;

    private short count;
    private short extra;
    private List<FramedPacket> items;

    public SecurityListReply(DataHead head, byte[] buf, int off) throws PacketException {
        super(head, buf, off);
    }

    public SecurityListReply(byte[] buf) throws PacketException {
        this(buf, 0);
    }

    public SecurityListReply(byte[] buf, int off) throws PacketException {
        super(buf, off);
    }

    private void addItem(FramedPacket item) {
        items.add(item);
    }

    /**
     * Linear scan that returns the first item whose header equals key, or null when key is null,
     * the list is empty or nothing matches.
     */
    public FramedPacket findByKey(SecurityCode key) {
        if(key!=null && items!=null && !items.isEmpty()){
            Iterator<FramedPacket> item = items.iterator();

            while (item.hasNext()) {
                FramedPacket next = item.next();
                if (key.equals(next.getHeader())) {
                    return next;
                }
            }
        }

        return null;
    }

    /**
     * Same scan, but matched on the header's getCode(); a null or empty code returns null without
     * scanning.
     */
    public FramedPacket findByCode(String code) {
        if(code==null || code.length()==0
                || items==null
                || items.isEmpty() ){

            return null;
        }

        Iterator<FramedPacket> item = items.iterator();
        while (item.hasNext()) {
            FramedPacket next = item.next();
            if (code.equals(next.getHeader().getCode())) {
                return next;
            }
        }
        return null;
    }

    /**
     * Returns the internal list itself, so changes made by the caller affect this packet.
     */
    public List<FramedPacket> getItems() {
        return items;
    }

    @Override
    protected void setBody(byte[] buf, int off) throws PacketException {
        super.setBody(buf, off);

        int pos = off;

        this.count = ByteUtil.readShortValue(buf, pos);
        pos += 2;

        this.extra = ByteUtil.readShortValue(buf, pos);
        pos += 2;

        // Bounds count by the bytes left after the two shorts. For example, a 10-byte buffer with
        // off 0 leaves 6 bytes, so at most 6 items are allowed.
        if (this.count < 0 || this.count > buf.length - pos) {
            throw new PacketException("Invalid SecurityListReply item count: " + this.count);
        }

        items = new ArrayList<>(this.count);
        for (int i = 0; i < this.count; ++i) {
            // Checked for each item because items vary in length: pos advances by each
            // framed.length(), so a count that passed the earlier check can still run past the end
            // of buf.
            if (pos < 0 || pos >= buf.length) {
                throw new PacketException("Truncated SecurityListReply at item " + i);
            }
            FramedPacket framed = new FramedPacket(buf, pos);
            pos += framed.length();
            addItem(framed);
        }

    }

    @Deprecated
    protected short getExtra() {
        return extra;
    }

    protected void setCount(short count) {
        this.count = count;
    }

    public short getCount() {
        return count;
    }
}
