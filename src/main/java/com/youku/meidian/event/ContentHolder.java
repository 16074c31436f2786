package com.youku.meidian.event;

/**
 * Pending action of the sidebar.
 */
public final class ContentHolder extends BaseHolder {
}
