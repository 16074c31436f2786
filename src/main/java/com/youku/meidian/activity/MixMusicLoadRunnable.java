package com.youku.meidian.activity;

import com.youku.meidian.data.user.AccountManager;

/**
 * Reads the user's music from the database off the main thread, then hands it to the select tab
 * and shows that tab.
 */
final class MixMusicLoadRunnable implements Runnable {
    final MixMusicSelectAndManageActivity activity;

    MixMusicLoadRunnable(MixMusicSelectAndManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.musicList = activity.musicManager.getMusics(AccountManager.getUserId());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.musicSelectFragment.setMusicList(activity.musicList);
                activity.showSelectFragment();
            }
        });
    }
}
