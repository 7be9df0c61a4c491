/*
 * Three moving-average periods of 5, 10 and 30; toString labels them MA5, MA10 and MA30.
 */
package com.zenverex.mobile.view;

public enum MaPeriod {
    MA1(5),
    MA2(10),
    MA3(30);

    private final int period;

    MaPeriod(int period) {
        this.period = period;
    }

    public int getValue() {
        return period;
    }

    @Override
    public String toString() {
        return "MA" + period;
    }
}
