/*
 * Handles the reply to removing a like from the video in VideoInfoFragmentActivity. A successful
 * reply clears isAdmired, switches to the plain like icon and lowers the shown count. When a media
 * record is loaded, it also writes that record to the database and sets the shared ActivityState
 * flags. Failure and error clear ActivityState.liked. Every path ends with the icon and count text
 * clickable again.
 */
package com.youku.meidian.activity;

import com.youku.meidian.R;
import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.config.ActivityState;
import com.youku.meidian.data.user.MediaDbManager;
import com.youku.meidian.util.ResponseChecker;

final class UnadmireListener extends ResponseCallback {
	final VideoInfoFragmentActivity activity;

	UnadmireListener(VideoInfoFragmentActivity videoInfoFragmentActivity) {
	    activity = videoInfoFragmentActivity;
	}

	@Override
	public final void onData(String errorMsg) {
	    activity.admireIcon.setClickable(true);
      activity.likeCountText.setClickable(true);
      ActivityState.liked = false;
	}

	@Override
	public final void onError(Exception e) {
	    activity.admireIcon.setClickable(true);
      activity.likeCountText.setClickable(true);
      ActivityState.liked = false;
	}

	@Override
	public final void onResponse(int i, String response) {
	  int j = 0;
		if (ResponseChecker.isSuccess(response)) {
		    activity.isAdmired = false;
		    activity.admireIcon.setImageResource(R.drawable.ic_actionbar_like);
			try {
			  // "13" gives 12, and "0" gives -1, which is shown as 0. A non-numeric count prints a
			  // stack trace and skips both the text and the media update, though the icon has
			  // already changed.
			  int count = Integer.valueOf(activity.likeCountText.getText().toString()).intValue() - 1;
			  if (count >= 0)
			    j = count;
				activity.likeCountText.setText((new StringBuilder()).append(j).toString());
                if (activity.media != null) {
                    activity.media.setIs_admired(false);
                    activity.media.setVideo_type(activity.videoType);
                    activity.media.setType("2");
                    activity.media.setTotal_admired((long) (count));
                    activity.media.setExtra_id(activity.extraId);
                    MediaDbManager.replaceMedia(activity.media);
                    ActivityState.liked = true;
                    ActivityState.likedVideoType = activity.videoType;
                }
      		} catch (NumberFormatException nfe) {
      		    nfe.printStackTrace();
      		}
		}
        activity.admireIcon.setClickable(true);
        activity.likeCountText.setClickable(true);
	}
}
