/*
 * Forwards the callback a() to MainActivity.handleMenuOpened with the held activity.
 */
package com.youku.meidian.activity;

final class SlidingMenuCloseListener implements com.jeremyfeinstein.slidingmenu.lib.o {
    final MainActivity activity;

    SlidingMenuCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        MainActivity.handleMenuOpened(activity);
    }
}
