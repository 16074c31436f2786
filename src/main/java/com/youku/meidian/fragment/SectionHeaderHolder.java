/*
 * Caches a section header's title view so getHeaderView can reuse it through the view's tag.
 */
package com.youku.meidian.fragment;

import android.widget.TextView;

final class SectionHeaderHolder {
    TextView titleView;
    final MusicSelectFragment fragment;
    
    private SectionHeaderHolder(MusicSelectFragment fragment) {
        this.fragment = fragment;
    }

    SectionHeaderHolder(MusicSelectFragment fragment, byte b) {
        this(fragment);
    }
}
