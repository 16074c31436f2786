/*
 * Music list click handler: records the tapped effect's id as the chosen music, redraws the list
 * so MusicListAdapter moves the tick, and plays that music.
 */
package com.youku.meidian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.youku.meidian.greendao.effect.Effect;

/**
 * A tap on a music chooses it and plays it in a loop.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {

    final MixMusicSelectActivity activity;

    ItemClickListener(MixMusicSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Effect effect = activity.effects.get(position);
        // Set before the redraw, since getView compares each row with musicId.
        activity.musicId = effect.getEffect_id();
        activity.adapter.notifyDataSetChanged();
        MixMusicSelectActivity.playMusic(activity, effect);
    }
}
