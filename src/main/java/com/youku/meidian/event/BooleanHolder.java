/*
 * Wraps one boolean, fixed at construction and read through getFlag.
 */
package com.youku.meidian.event;

public final class BooleanHolder {
    private final boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
