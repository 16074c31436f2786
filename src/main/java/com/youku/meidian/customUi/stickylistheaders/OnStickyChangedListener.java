package com.youku.meidian.customUi.stickylistheaders;

/**
 * Called when the sticky header of a list changes.
 */
public interface OnStickyChangedListener {

    void onStickyChanged();
}
