/*
 * Handles the outcome of one request from MediaListFragment.sendRequest. Every path clears
 * autoPlayPending, ends the pull view's loading state, recomputes the empty view and tells the
 * listener. onResponse parses and stores the body and reports true only when the reread list has
 * items. onError and onData always report false.
 */
package com.youku.meidian.fragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.youku.meidian.R;
import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.config.PageType;
import com.youku.meidian.event.BooleanHolder;
import com.youku.meidian.util.ToastUtil;

final class MediaRequestCallback extends ResponseCallback {

	final MediaListFragment fragment;

	MediaRequestCallback(MediaListFragment fragment) {
		this.fragment = fragment;
	}

	@Override public final void onResponse(int statusCode, String content) {
		fragment.autoPlayPending = false;
		fragment.pullListView.hideLoadingFooter();
		fragment.pullListView.onLoadComplete();
		// Only a body parseResponse accepts (error "0") triggers loadData. A rejected body leaves
		// the shown list as it was but still updates the empty view and listener.
		if (fragment.parseResponse(content)) {
			fragment.loadData();
		}
		fragment.updateEmptyView();
		if (fragment.mediaList != null && !fragment.mediaList.isEmpty()) {
			if (fragment.listener != null) {
				fragment.listener.onResult(true);
			}
		} else {
			if (fragment.listener != null) {
				fragment.listener.onResult(false);
			}
		}

		if (fragment.getFeedType() == PageType.Dynamic) {
			// Dynamic pages also publish BooleanHolder(false) after every response, accepted or
			// not.
			MediaListFragment.postEvent(new BooleanHolder(false));
		}

		// With loadComplete true, the no-more footer shows unless a refresh is running or the list is
		// empty.
		if (fragment.loadComplete) {
			if (fragment.refreshing) {
				fragment.pullListView.hideNoMoreFooter();
			} else {
				if (fragment.mediaList != null && !fragment.mediaList.isEmpty()) {
					fragment.pullListView.showNoMoreFooter();
				}
			}
		}
	}

	@Override public final void onError(Exception error) {
		fragment.autoPlayPending = false;
		fragment.pullListView.onLoadComplete();
		fragment.pullListView.hideLoadingFooter();
		fragment.updateEmptyView();
		if (fragment.listener != null) {
			fragment.listener.onResult(false);
		}
	}

	@Override public final void onData(String content) {
		fragment.autoPlayPending = false;
		fragment.pullListView.onLoadComplete();
		fragment.pullListView.hideLoadingFooter();
		fragment.updateEmptyView();
		if (fragment.listener != null) {
			fragment.listener.onResult(false);
		}

		try {
			JSONObject jsonObject = new JSONObject(content);
			// The error value is read as any JSON type and turned into text, so a number or a
			// string both parse. For example, 40401 gives a toast; a non-numeric code is caught
			// and logged.
			String error = jsonObject.get("error").toString();

			int errorCode = Integer.valueOf(error);
			switch (errorCode) {
				case 40401:
					ToastUtil.showTip(R.string.other_space_not_found);
					break;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
