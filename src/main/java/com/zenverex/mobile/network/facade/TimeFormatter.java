/*
 * Turns an offset counted across a security type's trading slots into a clock string. Both methods
 * walk the slots in list order, subtracting each slot's length until the offset fits. They add the
 * remainder to that slot's open time, wrap the sum into 0 to 1439, and subtract one before
 * splitting it into hours and minutes.
 */
package com.zenverex.mobile.network.facade;

import com.zenverex.mobile.network.quote.model.StockTypeInfo;
import com.zenverex.mobile.network.quote.model.TimeSlot;

import java.util.Iterator;

public class TimeFormatter {
    // Maps an offset into the trading slots to a minute of day and formats it as HH:mm:ss.
    public static String formatStartTime(StockTypeInfo stockTypeInfo, int i, int i2) {
        Iterator<TimeSlot> it = stockTypeInfo.getSlots().iterator();
        int i3 = 0;
        int i4 = i;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            TimeSlot timeSlot = it.next();
            int closeTime = timeSlot.getCloseTime() - timeSlot.getOpenTime();
            // An offset equal to the slot length stays in that slot. For example, with slots
            // 570-690 and 780-900 and an offset of 150, the first slot leaves 30 because 150 >
            // 120, and the second slot gives 780 + 30 = 810.
            if (i4 <= closeTime) {
                i3 = timeSlot.getOpenTime() + i4;
                break;
            }
            i4 -= closeTime;
        }
        // If no slot fits, i3 stays 0. A negative sum such as -30 gives -30 % 1440 = -30, which
        // wraps to 1410.
        int i5 = i3 % 1440;
        if (i5 < 0) {
            i5 = 1440 + i5;
        }
        // The minus one turns 810 into 809, which splits into 13 and 29, so the example prints
        // 13:29 followed by i2 padded to two digits.
        int i6 = i5 - 1;
        int i7 = i6 / 60;
        String valueOf = i7 < 10 ? "0" + i7 : String.valueOf(i7);
        int i8 = i6 % 60;
        return valueOf + ":" + (i8 < 10 ? "0" + i8 : String.valueOf(i8)) + ":" + (i2 < 10 ? "0" + i2 : String.valueOf(i2));
    }

    // Same mapping, prefixed with the packed value of the fourth-to-last slot when the minute
    // wrapped below zero, otherwise with the third-to-last slot's; no separators.
    public static String formatEndTime(StockTypeInfo stockTypeInfo, int i, int i2) {
        int i3;
        int i4;
        // Needs at least four slots; with fewer, the index is negative and get throws. An invalid
        // slot contributes 0 as its prefix.
        TimeSlot timeSlot = (TimeSlot) stockTypeInfo.getSlots().get(stockTypeInfo.getSlots().size() - 3);
        if (timeSlot.isValid()) {
            i3 = timeSlot.toPacked();
        } else {
            i3 = 0;
        }
        TimeSlot timeSlot2 = (TimeSlot) stockTypeInfo.getSlots().get(stockTypeInfo.getSlots().size() - 4);
        if (timeSlot2.isValid()) {
            i4 = timeSlot2.toPacked();
        } else {
            i4 = 0;
        }
        int i5 = 0;
        int i6 = i;
        for (TimeSlot timeSlot3 : stockTypeInfo.getSlots()) {
            int closeTime = timeSlot3.getCloseTime() - timeSlot3.getOpenTime();
            if (i6 <= closeTime) {
                i5 = timeSlot3.getOpenTime() + i6;
                break;
            } else {
                i6 -= closeTime;
            }
        }
        // The choice of prefix depends only on whether the sum modulo 1440 was negative. For
        // example, 810 takes the third-to-last slot's value, while -30 becomes 1410 and keeps the
        // fourth-to-last slot's value.
        int i7 = i5 % 1440;
        if (i7 < 0) {
            i7 += 1440;
        } else {
            i4 = i3;
        }
        int i8 = i7 - 1;
        int i9 = i8 / 60;
        String format = i9 < 10 ? "0" + i9 : String.valueOf(i9);
        int i10 = i8 % 60;
        // The prefix is an int, so the concatenation uses its decimal form; 810 with i2 = 5 and a
        // prefix of 0 gives 0132905.
        return i4 + format + (i10 < 10 ? "0" + i10 : String.valueOf(i10)) + (i2 < 10 ? "0" + i2 : String.valueOf(i2));
    }
}
