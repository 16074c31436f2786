package com.youku.meidian.event;

import java.util.Observer;

/**
 * Asks to tell a page about tab changes.
 */
public final class ObserverHolder {
    public final Observer observer;

    public ObserverHolder(Observer observer) {
        this.observer = observer;
    }
}
