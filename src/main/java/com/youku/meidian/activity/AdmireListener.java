/*
 * Handles the reply to a like request for the video shown in VideoInfoFragmentActivity. A
 * successful reply marks the video as admired and raises the like count shown. When a media record
 * is loaded, it also writes that record to the database and sets the shared ActivityState flags. A
 * failed or errored request clears ActivityState.liked. Every path ends with the like icon and the
 * count text clickable again.
 */
package com.youku.meidian.activity;

import com.youku.meidian.R;
import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.config.ActivityState;
import com.youku.meidian.data.user.MediaDbManager;
import com.youku.meidian.util.ResponseChecker;

final class AdmireListener extends ResponseCallback {
    final VideoInfoFragmentActivity activity;

    AdmireListener(VideoInfoFragmentActivity videoInfoFragmentActivity) {
        this.activity = videoInfoFragmentActivity;
    }

    /**
     * On a server-side failure nothing on screen changes, apart from re-enabling the two views.
     */
    @Override
    public final void onData(String errorMsg) {
        this.activity.admireIcon.setClickable(true);
        this.activity.likeCountText.setClickable(true);
        ActivityState.liked = false;
    }

    @Override
    public final void onError(Exception e) {
        this.activity.admireIcon.setClickable(true);
        this.activity.likeCountText.setClickable(true);
        ActivityState.liked = false;
    }

    @Override
    public final void onResponse(int i, String s) {
        int i1 = 0;
        if (ResponseChecker.isSuccess(s)) {
            this.activity.isAdmired = true;
            this.activity.admireIcon.setImageResource(R.drawable.ic_actionbar_like_selected);
            int admireCount = 0;
            try {
                // A non-numeric count leaves admireCount at 0, so the text becomes 1; "12" becomes
                // 13.
                admireCount = Integer.valueOf(this.activity.likeCountText.getText().toString());
            } catch (NumberFormatException e) {
            }
            admireCount++;
            // Only a parsed value below -1 can make the sum negative, and the text then shows 0.
            if (admireCount >= 0) {
                i1 = admireCount;
            }
            this.activity.likeCountText.setText("" + i1);
            if (this.activity.media != null) {
                this.activity.media.setIs_admired(true);
                this.activity.media.setVideo_type(this.activity.videoType);
                this.activity.media.setType("2");
                this.activity.media.setTotal_admired((long) admireCount);
                this.activity.media.setExtra_id(this.activity.extraId);
                MediaDbManager.replaceMedia(this.activity.media);
                ActivityState.liked = true;
                ActivityState.likedVideoType = this.activity.videoType;
            }
        }
        this.activity.admireIcon.setClickable(true);
        this.activity.likeCountText.setClickable(true);
    }
}
