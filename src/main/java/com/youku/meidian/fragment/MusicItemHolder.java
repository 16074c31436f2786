package com.youku.meidian.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one music row, stored in its tag. The "no music" header uses it too, leaving typeView
 * unset.
 */
final class MusicItemHolder {
    ImageView icon;
    TextView nameView;
    TextView typeView;
    View selectedMark;
    final MusicListFragment2 fragment;
    
    private MusicItemHolder(MusicListFragment2 fragment) {
        this.fragment = fragment;
    }
    
    MusicItemHolder(MusicListFragment2 fragment, byte b) {
        this(fragment);
    }
}
