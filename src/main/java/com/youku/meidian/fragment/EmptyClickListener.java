/*
 * Shows the main login dialog on every click; initEmptyState attaches it to the empty-state text.
 */
package com.youku.meidian.fragment;

import android.view.View;

import com.youku.meidian.account.DialogHelper;

final class EmptyClickListener implements View.OnClickListener {

	final MediaListFragment fragment;

	EmptyClickListener(MediaListFragment fragment) {
		this.fragment = fragment;
	}

	@Override public final void onClick(View v) {
		DialogHelper.showMainLoginDialog();
	}
}
