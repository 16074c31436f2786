/*
 * List adapter over the select activity's effects list; each row shows the effect name with a
 * placeholder icon, and the selected mark only on the effect whose id equals musicId.
 */
package com.youku.meidian.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youku.meidian.R;
import com.youku.meidian.greendao.effect.Effect;

/**
 * The music effects; the chosen one (musicId) carries the tick.
 */
final class MusicListAdapter extends BaseAdapter {

    final MixMusicSelectActivity activity;

    MusicListAdapter(MixMusicSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.effects.size();
    }

    @Override
    public final Effect getItem(int position) {
        return activity.effects.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given, so every row field is set again below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.music_item, parent, false);
        Effect effect = getItem(position);
        TextView name = (TextView) view.findViewById(R.id.header_name);
        name.setText(effect.getEffect_name());
        // Placed left of the name; setCompoundDrawables draws it only if its bounds are already
        // set.
        name.setCompoundDrawables(activity.placeholderDrawable, null, null, null);
        // INVISIBLE keeps the mark's space so names stay aligned; a null musicId ticks no row.
        view.findViewById(R.id.music_selected_mark).setVisibility(
                effect.getEffect_id().equals(activity.musicId) ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
