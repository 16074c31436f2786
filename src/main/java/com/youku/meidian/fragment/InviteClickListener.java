/*
 * Handles a tap on a type 0 row's invite button. When online, it opens an edit dialog with a
 * prefilled invitation and passes the submitted text to InviteMessageCallback, which sends the
 * request for this item's user.
 */
package com.youku.meidian.fragment;

import android.view.View;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.account.EditDialogBase;
import com.youku.meidian.util.ToastUtil;

final class InviteClickListener implements View.OnClickListener {
    final FriendListAdapter adapter;
    final FriendItem item;

    InviteClickListener(FriendListAdapter paramFriendListAdapter, FriendItem item) {
        this.adapter = paramFriendListAdapter;
        this.item = item;
    }

    @Override
    public final void onClick(View paramView) {
        // When offline, only a toast is shown and no dialog opens.
        if (!MDApplication.networkConnected) {
            ToastUtil.showTip(R.string.network_anomaly);
            return;
        }
        EditDialogBase localEditDialogBase = new EditDialogBase(this.adapter.fragment.getActivity());
        // The default text is the prefix string directly followed by the current account's
        // nickname, with nothing between them.
        localEditDialogBase.setInitialText(this.adapter.fragment.getActivity().getResources().getString(R.string.default_invite_requet_msg_prefix) + this.adapter.fragment.currentAccount.getNickname());
        localEditDialogBase.setListener(new InviteMessageCallback(this));
        // The item's userId becomes the dialog's fragment tag.
        localEditDialogBase.show(this.adapter.fragment.getFragmentManager(), item.userId);
    }
}
