package com.zenverex.mobile.view;

class ValueRange {
    int minIndex;
    int maxIndex;
    float min;
    float max;

    ValueRange() {
        // Start outside every price, so the first bar compared sets both; while no bar has been
        // seen max stays below min.
        this.min = Float.MAX_VALUE;
        this.max = -Float.MAX_VALUE;
    }
}
