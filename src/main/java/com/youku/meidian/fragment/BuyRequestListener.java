/*
 * Receives the result of a buy or download request started by BuyClickListener; a failure shows a
 * tip and re-enables the button. On success, a song already downloaded locally is marked bought,
 * added to the order table and reported to the host's DownloadCallback. Otherwise the bean's md5
 * and url are stored on the song and a MusicDownloadListener is handed to DownloadManager to fetch
 * the file into the host's music directory.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.R;
import com.youku.meidian.api.RequestListener;
import com.youku.meidian.bean.BuyMusicBean;
import com.youku.meidian.customUi.SubmitProcessButton;
import com.youku.meidian.data.user.EffectDbManager;
import com.youku.meidian.download.DownloadManager;
import com.youku.meidian.greendao.effect.Music;
import com.youku.meidian.util.ToastUtil;

import java.util.List;

final class BuyRequestListener extends RequestListener<BuyMusicBean> {

	@Override
	public final void onException(Exception exception) {
		ToastUtil.showTip(R.string.requesting_failed);
		btn.setEnabled(true);
	}

	@Override
	public final void onFailure(int code, String msg) {
		ToastUtil.showTip(R.string.requesting_failed);
		btn.setEnabled(true);
	}

	@Override
	public final void onSuccess(int statusCode, boolean complete, BuyMusicBean data) {
		// A null bean runs neither branch, so the button stays disabled.
		if (data != null) {
			if (adapter.host.dao.isMusicDownloaded(music.getId())) {
				Music dbMusic = adapter.host.dao.getMusic(music.getId());
				Music orderMusic = dbMusic;
				MusicListFragment.replaceMusic(adapter.host, dbMusic);
				orderMusic.setBuy(1);
				EffectDbManager.addMusicOrder(orderMusic.getId());
				if (adapter.host.listener != null)
					adapter.host.listener.onDownloaded(orderMusic);
				if (btn != null)
					btn.setProgress(100);
			} else {
				// MusicDownloadListener later compares the downloaded file against this md5.
				music.setMd5(data.md5);
				music.setUrl(data.url);
				btn.setNormalText("0%");
				btn.setProgress(0);
				MusicDownloadListener musicListener = new MusicDownloadListener(music, btn, adapter.host.listener);
				DownloadManager.getInstance().downloadMaterial(musicListener, data.url, adapter.host.musicDir, music
						.getId());
			}
		}
	}

	@Override
	public final void onListSuccess(int i, boolean complete, List list) {

	}

	BuyRequestListener(SongListAdapter adapter, Music music, SubmitProcessButton btn) {
		this.adapter = adapter;
		this.music = music;
		this.btn = btn;
	}

	final Music music;
	final SubmitProcessButton btn;
	final SongListAdapter adapter;
}
