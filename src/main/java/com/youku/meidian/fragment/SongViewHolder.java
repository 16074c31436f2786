/*
 * Caches a SongListAdapter row's views and bound song. The byte constructor ignores its argument
 * and only delegates to the private one.
 */
package com.youku.meidian.fragment;

import android.widget.TextView;

import com.youku.meidian.customUi.SubmitProcessButton;
import com.youku.meidian.greendao.effect.Music;

final class SongViewHolder {
    Music music;
    TextView nameView;
    SubmitProcessButton button;
    TextView typeView;
    final MusicListFragment fragment;
    
    private SongViewHolder(MusicListFragment fragment) {
        this.fragment = fragment;
    }

    SongViewHolder(MusicListFragment fragment, byte b) {
        this(fragment);
    }
}
