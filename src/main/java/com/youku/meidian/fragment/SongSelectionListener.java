package com.youku.meidian.fragment;

import com.youku.meidian.greendao.effect.Music;

/**
 * Tells a host which song was picked, where null means none, or which was deleted.
 */
public interface SongSelectionListener {
    void onSongSelected(Music music);
    void onSongDeleted(Music music);
}
