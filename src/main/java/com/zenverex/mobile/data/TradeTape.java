/*
 * Holds a list of tick records for one security, taken from a record-list packet or grown by
 * appendTrade from successive quote snapshots, and serves time text, prices, volumes and entries
 * by index. totalVolume is the running sum of entry deltas and decides whether a snapshot adds a
 * new entry. Prices are stored as integers multiplied by priceScale and divided back on read.
 */
package com.zenverex.mobile.data;

import com.zenverex.mobile.network.facade.TimeFormatter;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote.quote2.record.RecordListPacket;
import com.zenverex.mobile.network.quote.quote2.record.SampleRecord;

import java.util.ArrayList;
import java.util.List;

public class TradeTape extends QuoteBase {
    /**
     * Null until a packet supplies records or the first appendTrade runs. Every indexed getter
     * except pollEntry checks for null and range.
     */
    private List<SampleRecord> entries = null;
    private long totalVolume = 0;

    public TradeTape(SecurityCode codeInfo, RecordListPacket source) {
        super(codeInfo, source);

        // The running total starts as the sum of every record's delta, so a snapshot whose
        // cumulative total already equals that sum adds nothing.
        if (source != null) {
            this.entries = source.getRecords();

            if (this.entries != null && this.entries.size() > 0) {
                for (int i = 0; i < this.entries.size(); i++) {
                    totalVolume += this.entries.get(i).getDelta();
                }
            }
        }
    }

    public int size() {
        return this.entries == null ? 0 : this.entries.size();
    }

    public String getText(int index) {
        if (this.entries != null && index >= 0 && index < this.entries.size()) {
            // substring(0, 5) needs the formatted text to have at least five characters, or it
            // throws.
            return TimeFormatter.formatStartTime(detailInfo,
                    this.entries.get(index).getKind(),
                    this.entries.get(index).getLevel()).substring(0, 5);
        }

        return "";
    }

    /**
     * An entry is added only when the snapshot's cumulative total differs from the running sum.
     * If there is no record list yet, a new one is started. The snapshot must not be null.
     * Prices are multiplied back by priceScale and truncated to
     * int.
     */
    public void appendTrade(QuoteSnapshot snapshot) {
        SampleRecord entry;

        // totalVolume grows by getCurrentVolume, not to getTotal, so the two match afterwards only
        // when the current volume fills the gap. A sum of 900, a total of 1000 and a current
        // volume of 100 match, and repeating that snapshot then adds nothing.
        if (totalVolume != snapshot.getTotal()) {
            entry = new SampleRecord();
            entry.setKind((short) snapshot.getBidLots());
            // The byte cast keeps only the low 8 bits, so ask lots above 127 wrap to negative
            // values.
            entry.setLevel((byte) snapshot.getAskLots());
            // A bid price of 10.5 with priceScale 100 is stored as 1050; getValueAt, getPriceAt
            // and getAmountAt read these three fields back.
            entry.setMinValue((int) (snapshot.getBidPrice1() * snapshot.getPriceScale()));
            entry.setTimestamp((int) (snapshot.getNewPrice() * snapshot.getPriceScale()));
            entry.setMaxValue((int) (snapshot.getAskPrice1() * snapshot.getPriceScale()));
            entry.setDelta(snapshot.getCurrentVolume());
            totalVolume += snapshot.getCurrentVolume();
            if (entries == null) {
                entries = new ArrayList<SampleRecord>();
            }
            entries.add(entry);
        }
    }

    public float getPriceAt(int index) {
        return (float) (this.entries != null && (index >= 0 && index < this.entries.size())
                ? this.entries.get(index).getTimestamp() / getPriceScale() : 0);
    }

    public SampleRecord pollEntry() {
        // entries must already exist. Removing the head doesn't lower totalVolume, so later
        // appends still compare against the full running sum.
        return this.entries.size() > 0 ? this.entries.remove(0) : null;
    }

    public float getAmountAt(int index) {
        return (float) (this.entries != null && (index >= 0 && index < this.entries.size())
                ? this.entries.get(index).getMaxValue() / getPriceScale() : 0);
    }

    public float getValueAt(int index) {
        return (float) (this.entries != null && (index >= 0 && index < this.entries.size())
                ? this.entries.get(index).getMinValue() / getPriceScale() : 0);
    }

    public String formatPriceAt(int index) {
        return this.getFormat().format(this.getPriceAt(index));
    }

    public long getVolumeAt(int index) {
        return (long) (this.entries != null && (index >= 0 && index < this.entries.size())
                ? this.entries.get(index).getDelta() : 0);
    }

    public SampleRecord getEntryAt(int index) {
        return this.entries != null && index < this.entries.size() && index > -1
                ? this.entries.get(index) : null;
    }
}
