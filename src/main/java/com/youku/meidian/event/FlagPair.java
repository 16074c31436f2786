package com.youku.meidian.event;

/**
 * Network state: first is connected, second is on Wi-Fi.
 */
public final class FlagPair {
    public final boolean first;
    public final boolean second;

    public FlagPair(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
