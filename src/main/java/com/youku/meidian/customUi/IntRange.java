/*
 * Integer range given by a start and a length, with an inclusive end.
 */
package com.youku.meidian.customUi;

public final class IntRange {
    private int start;
    private int length;

    public IntRange() {
        this(0, 0);
    }

    public IntRange(int start, int length) {
        this.start = start;
        this.length = length;
    }

    public final boolean contains(int value) {
        return value >= start && value <= getEnd();
    }

    public final int getEnd() {
        // The end is inclusive: start 5 and length 3 give 7. A length of 0 gives start minus one,
        // so contains matches nothing.
        return start + length - 1;
    }

    public final int getLength() {
        return length;
    }

    public final int getStart() {
        return start;
    }
}
