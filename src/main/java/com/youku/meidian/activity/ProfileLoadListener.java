/*
 * Relays the single User returned by a request from ProfileEditActivity into the edit screen, with
 * a toast for each outcome.
 */
package com.youku.meidian.activity;

import android.view.View;

import com.youku.meidian.R;
import com.youku.meidian.api.RequestListener;
import com.youku.meidian.greendao.User;
import com.youku.meidian.util.ToastUtil;

import java.util.List;

/**
 * Callback of the profile update; the user the server returns is applied and stored. Failure and
 * exception both toast, dismiss the progress and hide the progress view.
 */
final class ProfileLoadListener extends RequestListener<User> {
	/**
	 * Set once in the constructor and read by every callback.
	 */
	final ProfileEditActivity activity;

	ProfileLoadListener(ProfileEditActivity profileEditActivity) {
		activity = profileEditActivity;
	}

	@Override
	public final void onFailure(int statusCode, String errorMessage) {
	  // Failure and exception run the same three steps in the same order.
	  ToastUtil.show(R.string.profile_load_failed, false);
	  ProfileEditActivity.hideProgress(activity);
	  activity.progressView.setVisibility(View.GONE);
	}

	/**
	 * A null user does nothing, so no toast appears and the progress stays shown. Otherwise the
	 * toast comes first, then applyUser, then both progress steps.
	 */
	@Override
	public final void onSuccess(int statusCode, boolean complete, User user) {
		if (user != null) {
		  ToastUtil.show(R.string.profile_load_success, true);
		  ProfileEditActivity.applyUser(activity, user);
		  ProfileEditActivity.hideProgress(activity);
		  activity.progressView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onListSuccess(int statusCode, boolean complete, List resultList) {
	}

	@Override
	public final void onException(Exception exception) {
	  ToastUtil.show(R.string.profile_load_failed, false);
	  ProfileEditActivity.hideProgress(activity);
	  activity.progressView.setVisibility(View.GONE);
	}
}
