/*
 * Handles a double tap by posting a ModelHolder tagged PageType.Dynamic through
 * MainActivity.postEvent, so subscribers to that event for the Dynamic page can react.
 */
package com.youku.meidian.activity;

import com.youku.meidian.config.PageType;
import com.youku.meidian.event.ModelHolder;
import com.youku.meidian.listener.DoubleTapCallback;

final class DynamicTabListener implements DoubleTapCallback {
    final MainActivity activity;

    DynamicTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDoubleTap() {
        MainActivity.postEvent(new ModelHolder(PageType.Dynamic));
    }
}
