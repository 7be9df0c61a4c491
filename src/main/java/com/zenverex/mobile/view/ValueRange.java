package com.zenverex.mobile.view;

class ValueRange {
    int minIndex;
    int maxIndex;
    float min;
    float max;

    ValueRange() {
        // Float.MIN_VALUE is the smallest positive float, not the most negative one.
        this.min = Float.MIN_VALUE;
        this.max = Float.MAX_VALUE;
    }
}
