/*
 * Song callbacks for the music select tab, keeping the activity's chosen id and music list in
 * step.
 */
package com.youku.meidian.activity;

import com.youku.meidian.fragment.SongSelectionListener;
import com.youku.meidian.greendao.effect.Music;

/**
 * Keeps the chosen music id (4000 for "no music") and forgets deleted songs.
 */
final class MixMusicSelectListener implements SongSelectionListener {
    final MixMusicSelectAndManageActivity activity;

    MixMusicSelectListener(MixMusicSelectAndManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSongSelected(Music music) {
        // A null music means no music was chosen and is stored as 4000.
        activity.selectedMusicId = music == null ? 4000L : music.getId();
    }

    @Override
    public final void onSongDeleted(Music music) {
        activity.musicManager.cancelMusicOrder(music.getId());
        // The song also leaves the activity's list once its order is cancelled.
        activity.musicList.remove(music);
    }
}
