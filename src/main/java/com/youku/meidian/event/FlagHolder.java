/*
 * Holds one boolean, set by the constructor and read through getFlag.
 */
package com.youku.meidian.event;

public final class FlagHolder {
    private final boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
