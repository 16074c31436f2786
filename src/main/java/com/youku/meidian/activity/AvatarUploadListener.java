/*
 * Receives the single result of an upload made from ProfileEditActivity. Failure and exception
 * both dismiss the progress through hideProgress and hide progressView. Success hands the returned
 * small and middle avatar values to saveProfile.
 */
package com.youku.meidian.activity;

import android.view.View;

import com.youku.meidian.api.RequestListener;

import java.util.List;

final class AvatarUploadListener extends RequestListener<ProfileEditActivity.ProfileAvatarUploadResult> {
  final ProfileEditActivity activity;

	AvatarUploadListener(ProfileEditActivity profileEditActivity) {
	    activity = profileEditActivity;
	}

	@Override
	public final void onFailure(int statusCode, String errorMessage) {
	  ProfileEditActivity.hideProgress(activity);
	  activity.progressView.setVisibility(View.GONE);
	}

	@Override
	public final void onListSuccess(int statusCode, boolean complete, List resultList) {
	}

	/**
	 * A null result calls nothing, and on success the progress is not hidden here.
	 */
	@Override
	public final void onSuccess(int statusCode, boolean complete, ProfileEditActivity.ProfileAvatarUploadResult uploadResult) {
    if (uploadResult != null)
    {
      activity.saveProfile(uploadResult.small_avatar, uploadResult.middle_avatar);
    }
	}

	@Override
	public final void onException(Exception exception) {
	  ProfileEditActivity.hideProgress(activity);
    activity.progressView.setVisibility(View.GONE);
	}
}
