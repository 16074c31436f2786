/*
 * Handles a tap on a type 2 row's cancel control by calling the fragment's sendInviteSms with the
 * row's id and a confirm-cancel string.
 */
package com.youku.meidian.fragment;

import android.view.View;

import com.youku.meidian.R;

final class ItemActionClickListener implements View.OnClickListener {

    ItemActionClickListener(FriendListAdapter adapter, FriendItem friendItem) {
        this.adapter = adapter;
        item = friendItem;
    }

    final FriendListAdapter adapter;
    final FriendItem item;

    @Override
    public final void onClick(View paramView) {
        // Passes targetId, whereas the invite path uses userId.
        adapter.fragment.sendInviteSms(item.targetId, adapter.fragment.getActivity().getResources().getString(R.string.confirm_cancel_request));
    }
}
