package com.youku.meidian.event;

import java.util.Observer;

/**
 * Asks to stop telling a page about tab changes.
 */
public final class ListenerHolder {
    public final Observer listener;

    public ListenerHolder(Observer listener) {
        this.listener = listener;
    }
}
