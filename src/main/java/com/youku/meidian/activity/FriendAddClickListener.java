/*
 * Handles the add-friend button in one search result row. When offline it only shows a network
 * tip. When online it opens an EditDialogBase prefilled with a validation prompt followed by the
 * signed-in user's nickname; the submitted text goes to FriendAddValidInfoCallback.
 */
package com.youku.meidian.activity;

import android.view.View;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.account.EditDialogBase;
import com.youku.meidian.greendao.User;
import com.youku.meidian.util.ToastUtil;

final class FriendAddClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        if (!MDApplication.networkConnected) {
            ToastUtil.showTip(R.string.toast_network_error);
        } else {
            EditDialogBase editdialogbase = new EditDialogBase(adapter.activity);
            editdialogbase.setInitialText(adapter.activity.getResources()
                    .getString(R.string.dialog_hint_inte_validdation_information)
                    + adapter.activity.account.getNickname());
            editdialogbase
                    .setListener(new FriendAddValidInfoCallback(this));
            // The target user's display nickname serves as the fragment tag.
            editdialogbase
                    .show(adapter.activity.getSupportFragmentManager(), user.getNickname(true));

        }
    }

    /**
     * adapter leads to the activity and its account; user is the row's target, read again when the
     * invite is sent.
     */
    final FriendSearchAdapter adapter;
    final User user;

    FriendAddClickListener(FriendSearchAdapter friendsearchadapter,
                           User user1) {
        this.adapter = friendsearchadapter;
        this.user = user1;
    }
}
