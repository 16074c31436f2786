package com.youku.meidian.customUi.stickylistheaders;

/**
 * An adapter that also gives each item a header view and a header id.
 */
public interface StickyListHeadersAdapter extends se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {
}
