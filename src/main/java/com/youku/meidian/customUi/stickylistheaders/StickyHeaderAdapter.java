package com.youku.meidian.customUi.stickylistheaders;

/**
 * The adapter of the expandable sticky lists; the same contract as StickyListHeadersAdapter.
 */
public interface StickyHeaderAdapter extends StickyListHeadersAdapter {
}
