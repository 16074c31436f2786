/*
 * Sets up the crop view when the player reports a video size. It stores the size on the activity,
 * derives baseScale from the container width and the starting scale and minScale from the shorter
 * side. It then sizes the video view so that the shorter side fills the container. On the first
 * landscape or portrait video it also shows a hand tip, hides it after 3000 ms and records in
 * preferences that it was shown.
 */
package com.youku.meidian.activity;

import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.meidian.R;
import com.youku.meidian.prefs.PrefManager;
import com.youku.meidian.prefs.PrefStore;

final class CropVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	private PrefStore preferences;
	final CropVideoActivity activity;

	CropVideoSizeListener(CropVideoActivity activity) {
		this.activity = activity;
		PrefManager.getInstance();
		this.preferences = PrefManager.getSettings();
	}

	@Override
	public final void onVideoSizeChanged(MediaPlayer player, int videoWidth,
			int videoHeight) {
		// A zero dimension means the size is not known yet; skipping it avoids a zero scale and an
		// infinite view size below.
		if (videoWidth == 0 || videoHeight == 0) {
			return;
		}
		// baseScale maps a 480-wide reference onto the container: a 720-pixel container gives 1.5.
		activity.baseScale = activity.container.getWidth() / 480f;
		activity.videoWidth = videoWidth;
		activity.videoHeight = videoHeight;

		int min = (activity.videoWidth > activity.videoHeight) ? activity.videoHeight
				: activity.videoWidth;

		// Starting at minScale makes the shorter side exactly fill the container width. Example: a
		// 1280x720 video in a 720-pixel container gives scale 1.5 and baseScale 1.5, so the view
		// is 1280x720.
		activity.scale = activity.minScale = min / 480f;
		activity.layoutParams.width = (int) (activity.videoWidth
				/ activity.scale * activity.baseScale);
		activity.layoutParams.height = (int) (activity.videoHeight
				/ activity.scale * activity.baseScale);
		activity.videoView.setLayoutParams(activity.layoutParams);

		// Square videos match neither branch and show no tip.
		if (activity.videoWidth > activity.videoHeight) {
			// The tip shows only while crop_tips_h is unset or false; the flag is written true
			// afterwards, so later landscape videos skip the tip.
			if (!preferences.getBooleanOrFalse("crop_tips_h")) {
				activity.tipStub.inflate();
				((ImageView) activity.findViewById(R.id.tip))
						.setBackgroundResource(R.drawable.horizontal_hand);
				((TextView) activity.findViewById(R.id.tip_text))
						.setText(R.string.tip_crop_hori);
				activity.tipStub.postDelayed(new CropVideoHideHorizontalTipTask(this), 3000);
				preferences.putBoolean("crop_tips_h", Boolean.valueOf(true));
			}
		} else if (activity.videoHeight > activity.videoWidth) {
			// The portrait tip keeps its own flag, crop_tips_v, so it is tracked apart from the
			// landscape one.
			if (!preferences.getBooleanOrFalse("crop_tips_v")) {
				activity.tipStub.inflate();
				((ImageView) activity.findViewById(R.id.tip))
						.setBackgroundResource(R.drawable.vertical_hand);
				((TextView) activity.findViewById(R.id.tip_text))
						.setText(R.string.tip_crop_verti);
				activity.tipStub.postDelayed(new CropVideoHideVerticalTipTask(this), 3000);
				preferences.putBoolean("crop_tips_v", Boolean.valueOf(true));
			}
		}
	}
}
