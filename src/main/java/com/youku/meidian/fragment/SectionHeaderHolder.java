package com.youku.meidian.fragment;

import android.widget.TextView;

/**
 * Caches the title view of a section header in that header's tag.
 */
final class SectionHeaderHolder {
    TextView titleView;
    final MusicListFragment2 fragment;
    
    private SectionHeaderHolder(MusicListFragment2 fragment) {
        this.fragment = fragment;
    }

    SectionHeaderHolder(MusicListFragment2 fragment, byte b) {
        this(fragment);
    }
}
