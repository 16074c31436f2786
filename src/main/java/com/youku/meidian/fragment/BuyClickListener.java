/*
 * Handles a tap on a song row's buy button by asking the API to buy the song, or to download it
 * when already bought, and disables the button until BuyRequestListener reports back. Without a
 * network connection it only shows a tip and leaves the button enabled.
 */
package com.youku.meidian.fragment;

import android.view.View;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.customUi.SubmitProcessButton;
import com.youku.meidian.greendao.effect.Music;
import com.youku.meidian.util.ToastUtil;

final class BuyClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		btn.setNormalDrawable(R.drawable.bg_round_red);
		if (!MDApplication.networkConnected) {
			ToastUtil.showTip(R.string.like_request_network_unavaiable);
			return;
		} else {
			btn.setEnabled(false);
			BuyRequestListener listener = new BuyRequestListener(adapter, music, btn);
			// A getBuy() value of 1 is the same flag BuyRequestListener sets after a successful
			// purchase, so the song is downloaded directly rather than bought again.
			if (music.getBuy() == 1)
				adapter.host.api.downloadMusic(music.getId(), listener);
			else
				adapter.host.api.buyMusic(music.getId(), listener);
		}
	}

	BuyClickListener(SongListAdapter adapter, SubmitProcessButton btn, Music music) {
		this.adapter = adapter;
		this.btn = btn;
		this.music = music;
	}

	final SubmitProcessButton btn;
	final SongListAdapter adapter;
	final Music music;
}
