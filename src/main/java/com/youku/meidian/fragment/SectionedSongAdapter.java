/*
 * Supplies rows and section headers to MusicSelectFragment's sticky list, keeping each view's
 * looked-up children in a holder on its tag. Selection is kept two ways. selectedId survives
 * scrolling and is re-applied when the matching row is bound. selectedView points at the row
 * currently marked, so it can be unmarked when another row is chosen.
 */
package com.youku.meidian.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.meidian.R;
import com.youku.meidian.customUi.stickylistheaders.StickyListHeadersAdapter;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.EffectDbManager;
import com.youku.meidian.greendao.effect.Music;

import java.util.List;

/**
 * Adapts MusicSelectFragment.musicList, groups rows into system and user sections, and keeps at
 * most one row visibly selected.
 */
final class SectionedSongAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	private View selectedView;
	final MusicSelectFragment fragment;
	private long selectedId = -1;

	private SectionedSongAdapter(MusicSelectFragment fragment) {
		this.fragment = fragment;
	}

	SectionedSongAdapter(MusicSelectFragment fragment, byte b) {
		this(fragment);
	}

	/**
	 * System songs get header id 0 and user songs 1. The sticky list groups consecutive equal ids,
	 * so each kind forms a single section only when it is contiguous in musicList.
	 */
	public final long getHeaderId(int i) {
		return ((Music) fragment.musicList.get(i)).getIs_system() ? 0 : 1;
	}

	public final View getHeaderView(int position, View view, ViewGroup viewgroup) {
		SectionHeaderHolder headerHolder = null;
		if (view == null) {
			view = fragment.getActivity().getLayoutInflater().inflate(R.layout.header_section, viewgroup, false);
			headerHolder = new SectionHeaderHolder(fragment, (byte) 0);
			headerHolder.titleView = (TextView) view.findViewById(R.id.header_name);
			view.setTag(headerHolder);
		} else
			headerHolder = (SectionHeaderHolder) view.getTag();
		if (((Music) fragment.musicList.get(position)).getIs_system())
			headerHolder.titleView.setText(R.string.mine_music);
		else
			headerHolder.titleView.setText(R.string.music);
		return view;
	}

	@Override
	public final long getItemId(int position) {
		return fragment.musicList.get(position).getId();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MusicItemHolder holder = null;
		Music music = null;
		// A null entry yields a null view.
		if (fragment.musicList.get(position) == null) {
			convertView = null;
		} else {
			if (convertView == null) {
				convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.music_item, parent, false);
				holder = new MusicItemHolder(fragment, (byte) 0);
				holder.icon = (ImageView) convertView.findViewById(R.id.music_icon);
				holder.nameView = (TextView) convertView.findViewById(R.id.header_name);
				holder.typeView = (TextView) convertView.findViewById(R.id.music_type);
				holder.selectedMark = convertView.findViewById(R.id.music_selected_mark);
				convertView.setTag(holder);
			} else {
				holder = (MusicItemHolder) convertView.getTag();
			}

			music = fragment.musicList.get(position);

			// A user song shows the icon only when its id is absent from the current user's
			// used-music list, or when that list is null; system songs never show it. The list is
			// fetched from musicDb on every bind.
			if (!music.getIs_system()) {
				EffectDbManager dbManager = fragment.musicDb;
				Long musicId = music.getId();
				boolean showMine = false;
				List<Long> usedIds = dbManager.getUsedMusicIds(AccountManager.getUserId());
				if (null != usedIds) {
					if (usedIds.contains(musicId)) {
						showMine = false;
					} else {
						showMine = true;
					}
				} else {
					showMine = true;
				}
				if (showMine) {
					holder.icon.setVisibility(View.VISIBLE);
				} else {
					holder.icon.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.icon.setVisibility(View.INVISIBLE);
			}
			if (music.getName() != null)
				holder.nameView.setText(music.getName());
			if (music.getType_name() != null) {
				holder.typeView.setText(music.getType_name());
				// Color.parseColor throws IllegalArgumentException on a malformed color string.
				if (music.getColor() != null)
					holder.typeView.setTextColor(Color.parseColor(music.getColor()));
			}
			// A recycled view may still carry another song's mark, so every other row is reset.
			// The matching row becomes selectedView, which unmarks the previous one.
			if (music.getId() == selectedId) {
				setSelectedView(convertView);
			} else {
				resetRow(convertView);
			}
		}
		return convertView;
	}

	@Override
	public final int getCount() {
		return fragment.musicList.size();
	}

	@Override
	public final Object getItem(int position) {
		return fragment.musicList.get(position);
	}
	
	/**
	 * Clears the mark and re-enables the name, leaving the icon as getView or onItemClick set it.
	 */
	private static void resetRow(View v) {
        if (v == null || v == null)
            return;
        
        MusicItemHolder holder = (MusicItemHolder) v.getTag();
        holder.selectedMark.setVisibility(View.INVISIBLE);
        holder.nameView.setEnabled(true);
    }
	
	/**
	 * Only records the id; views change when rows are rebound or setSelectedView is called.
	 */
	public void setSelectedId(long id) {
        selectedId = id;
    }
	
	public long getSelectedId() {
        return selectedId;
    }

	/**
	 * Null unmarks the current row without choosing another, as the header click does. A non-null
	 * view must carry a MusicItemHolder tag.
	 */
	public void setSelectedView(View view) {
        if (view == null) {
            resetRow(selectedView);
            selectedView = null;
        } else {
            resetRow(selectedView);
            selectedView = view;
            MusicItemHolder holder = (MusicItemHolder) view.getTag();
            holder.selectedMark.setVisibility(View.VISIBLE);
            holder.nameView.setEnabled(false);
        }
    }
}
