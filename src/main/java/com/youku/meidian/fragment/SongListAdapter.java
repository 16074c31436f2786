/*
 * Binds MusicListFragment's songs to rows with a name, a type label and a SubmitProcessButton
 * whose look shows the song's state. For a free or bought song the button shows the running
 * download if DownloadManager still holds a MusicDownloadListener for its id. If none is running,
 * it is grey when the song is not yet available and blue and disabled when it is. A priced song
 * shows its price on yellow. Each bind gives the button a new BuyClickListener.
 */
package com.youku.meidian.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youku.meidian.R;
import com.youku.meidian.api.DownloadListener;
import com.youku.meidian.customUi.SubmitProcessButton;
import com.youku.meidian.download.DownloadManager;
import com.youku.meidian.greendao.effect.Music;

final class SongListAdapter extends BaseAdapter {

	@Override
	public final long getItemId(int position) {
		return host.musics.get(position).getId();
	}

	@Override
	public final int getCount() {
		return host.musics.size();
	}

	@Override
	public final Object getItem(int position) {
		return host.musics.get(position);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SongViewHolder holder = null;
		Music music = null;
		if (host.musics.get(position) == null) {
			convertView = null;
		} else {
			music = host.musics.get(position);
			if (convertView == null) {
				convertView = host.getActivity().getLayoutInflater().inflate(R.layout.song_item_layout, parent, false);
				holder = new SongViewHolder(host, (byte) 0);
				holder.nameView = (TextView) convertView.findViewById(R.id.song_name);
				holder.button = (SubmitProcessButton) convertView.findViewById(R.id.music_buy);
				holder.typeView = (TextView) convertView.findViewById(R.id.song_type_indicator);
				convertView.setTag(holder);
			} else
				holder = (SongViewHolder) convertView.getTag();
			holder.music = music;
			if (music.getName() != null)
				holder.nameView.setText(music.getName());
			if (music.getType_name() != null) {
				holder.typeView.setText(music.getType_name());
				if (music.getColor() != null)
					holder.typeView.setTextColor(Color.parseColor(music.getColor()));
			}
			
			// A recycled view may have belonged to another song, so each bind resets the enabled
			// state, the complete look and the click listener.
			SubmitProcessButton btn = holder.button;
			btn.setEnabled(true);
			btn.setCompleteDrawable(host.getResources().getDrawable(R.drawable.bg_round_blue));
			btn.setCompleteText("");
			btn.setOnClickListener(new BuyClickListener(this, btn, music));
			
			// A price of "0" or a getBuy() of 1 takes the free-or-owned path. Any other price
			// string is shown as it is.
			if (music.getPrice().equals("0") || music.getBuy() == 1) {
				DownloadListener listener = DownloadManager.getInstance().getMaterialCallback(music.getId());
				// Reattaching the running download's listener to this button keeps its progress
				// visible after scrolling, and the button is disabled while that download runs.
				if (listener != null && listener instanceof MusicDownloadListener) {
					MusicDownloadListener materialDownloadListener = (MusicDownloadListener) listener;
					btn.setNormalDrawable(R.drawable.bg_round_red);
					materialDownloadListener.attachButton(btn);
					btn.setEnabled(false);
				} else {
					btn.setProgress(0);
					// A grey button stays enabled so a tap can download the song; blue marks it as
					// already available.
					if (!host.dao.isMusicAvailable(music.getId()))
						btn.setBackgroundCompat(host.getResources().getDrawable(R.drawable.bg_round_grey));
					else {
						btn.setBackgroundCompat(host.getResources().getDrawable(R.drawable.bg_round_blue));
						btn.setEnabled(false);
					}
					btn.setText("");
				}
			} else {
				btn.setBackgroundCompat(host.getResources().getDrawable(R.drawable.bg_round_yellow));
				btn.setText("\uffe5" + music.getPrice());
			}
		}
		return convertView;
	}

	private SongListAdapter(MusicListFragment fragment) {
		host = fragment;
	}

	SongListAdapter(MusicListFragment fragment, byte b) {
		this(fragment);
	}
	
	final MusicListFragment host;
}
