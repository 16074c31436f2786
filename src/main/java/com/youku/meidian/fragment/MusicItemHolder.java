/*
 * Holds the views of one MusicSelectFragment row, or of its header, so they are looked up once and
 * reused through the view's tag.
 */
package com.youku.meidian.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class MusicItemHolder {
    ImageView icon;
    TextView nameView;
    TextView typeView;
    View selectedMark;
    final MusicSelectFragment fragment;
    
    private MusicItemHolder(MusicSelectFragment fragment) {
        this.fragment = fragment;
    }
    
    MusicItemHolder(MusicSelectFragment fragment, byte b) {
        this(fragment);
    }
}
