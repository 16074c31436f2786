/*
 * Observable that remembers the last tab value, starting at PageType.Recommend, and pushes that
 * value to its observers on every notify call.
 */
package com.youku.meidian.activity;

import com.youku.meidian.config.PageType;

import java.util.Observable;

final class MainTabObservable extends Observable {
    final MainActivity activity;
    private Object currentTab;

    MainTabObservable(MainActivity activity) {
        this.currentTab = PageType.Recommend;
        this.activity = activity;
    }

    @Override
    public final void notifyObservers() {
        // setChanged must come first because Observable skips notification unless a change is
        // flagged; this no-argument form re-sends the stored value.
        setChanged();
        super.notifyObservers(currentTab);
    }

    @Override
    public final void notifyObservers(Object data) {
        // The value is stored before notifying, so later no-argument calls repeat it.
        this.currentTab = data;
        setChanged();
        super.notifyObservers(currentTab);
    }
}
