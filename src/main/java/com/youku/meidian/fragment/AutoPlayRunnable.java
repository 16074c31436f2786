/*
 * Runs 500 ms after MediaListFragment.autoPlay schedules it and chooses which visible row's inline
 * MVPlayView should play. It reads and writes the fragment's playingPosition, currentItemView and
 * playingView. It walks past header rows and rows scrolled far above the top. If the chosen row
 * has no video id, it falls back to the next row. Playback starts only when the row's top sits
 * high enough on screen.
 */
package com.youku.meidian.fragment;

import android.view.View;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.customUi.MVPlayView;

final class AutoPlayRunnable implements Runnable {

	final MediaListFragment fragment;

	AutoPlayRunnable(MediaListFragment fragment) {
		this.fragment = fragment;
	}

	@Override public final void run() {
		if (fragment.isPageShown()) {
			if (fragment.getFeedType() == fragment.lastFeedType) {
				final int totalCount = fragment.listView.getChildCount();
				final int lastItemPosition = fragment.listView.getLastVisiblePosition();
				final int headerViewsCount = fragment.listView.getHeaderViewsCount();
				// listView中只有header或者只有footer
				if (totalCount == 0 || lastItemPosition < headerViewsCount) {
					return;
				}

				// Child index and playingPosition advance together, so playingPosition stays the
				// adapter position (headers counted) of child index. The loop stops at the last
				// child.
				int index = 0;
				fragment.currentItemView = fragment.listView.getChildAt(index);
				fragment.playingPosition = fragment.listView.getFirstVisiblePosition();
				while ((fragment.playingPosition < headerViewsCount
					|| fragment.currentItemView.getTop() < -MDApplication.screenWidth / 2)
					&& (totalCount > index + 1)) {
					fragment.playingPosition++;
					index++;
					fragment.currentItemView = fragment.listView.getChildAt(index);
				}

				View firstItemView = fragment.listView.getChildAt(index);
				boolean hasNoVideo = true;
				if (firstItemView != null) {
					MVPlayView firstVideoView =
						(MVPlayView) firstItemView.findViewById(R.id.mv);
					if (firstVideoView != null && !(firstVideoView.getVideoID() == null || firstVideoView
						.getVideoID().isEmpty())) {
						hasNoVideo = false;
					}
				}
				if (hasNoVideo) {//没有发现视频
					// The next row is adopted only when its top lies in the upper half of the band
					// screenHeight - statusBarHeight - screenWidth/2. With 1920, 60 and 1080 that
					// band is 1320, so the row's top must be under 660.
					index++;
					firstItemView = fragment.listView.getChildAt(index);
					if (firstItemView != null) {
						if (firstItemView.getTop() < (MDApplication.screenHeight
							- MDApplication.statusBarHeight
							- MDApplication.screenWidth / 2) / 2) {
							fragment.currentItemView = firstItemView;
						}
					}
				}

				// The same band is the play limit: with the numbers above, a row whose top is 1320
				// or lower down is not played. playingPosition then becomes -1, which makes
				// onScroll ignore scrolling.
				if ((fragment.currentItemView != null) && (fragment.currentItemView.getTop() <
					(MDApplication.screenHeight - MDApplication.statusBarHeight
						- MDApplication.screenWidth / 2))) {
					if (fragment.currentItemView != null) {
						final MVPlayView videoView = (MVPlayView) fragment.currentItemView
							.findViewById(R.id.mv);
						if (videoView != null && !fragment.autoPlayPending) {
							if (fragment.playingView != null) {
								// Resuming the same view returns early, so that view is not reset
								// and restarted.
								if (fragment.playingView != videoView) {
									fragment.playingView.reset();
								} else {
									if (!fragment.playingView.isPlaying()) {
										fragment.playingView.play();
									}
									return;
								}
							}
							fragment.playingView = videoView;
							videoView.play();
						} else {
							fragment.playingPosition = -1;
						}
					} else {
						fragment.playingPosition = -1;
					}
				} else {
					fragment.playingPosition = -1;
				}
			}
		}
	}
}
