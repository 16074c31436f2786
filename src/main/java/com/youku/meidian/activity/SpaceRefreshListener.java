/*
 * Reports the result of a follow request started by OthersSpaceFollowClickListener. Failure and
 * exception both show the follow_error toast. Success shows follow_success, calls refreshAdapter
 * and reload on the space fragment of the listener's activity, then posts a BackEvent and an
 * ErrorEvent through OthersSpaceActivity.
 */
package com.youku.meidian.activity;

import com.youku.meidian.R;
import com.youku.meidian.bean.BaseBean;
import com.youku.meidian.api.RequestListener;
import com.youku.meidian.event.BackEvent;
import com.youku.meidian.event.ErrorEvent;
import com.youku.meidian.util.ToastUtil;

import java.util.List;

final class SpaceRefreshListener extends RequestListener<BaseBean> {
	final OthersSpaceFollowClickListener clickListener;

	SpaceRefreshListener(OthersSpaceFollowClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onFailure(int statusCode, String errorMessage) {
	  ToastUtil.show(R.string.follow_error, false);
	}

	@Override
	public final void onListSuccess(int statusCode, boolean complete, List resultList) {
	}

	@Override
	public final void onSuccess(int statusCode, boolean complete, BaseBean result) {
	  ToastUtil.show(R.string.follow_success, true);
    // The owner is fetched again before the list reloads, and both run on every success whatever the result holds.
    clickListener.activity.spaceFragment.refreshAdapter();
    clickListener.activity.spaceFragment.reload();
    // The events are posted only after the fragment calls, BackEvent first.
    OthersSpaceActivity.postEvent(new BackEvent());
    OthersSpaceActivity.postEvent(new ErrorEvent());
	}

	@Override
	public final void onException(Exception exception) {
	  ToastUtil.show(R.string.follow_error, false);
	}
}
