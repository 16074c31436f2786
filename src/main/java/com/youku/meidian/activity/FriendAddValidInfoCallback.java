/*
 * Receives the validation text typed in the add-friend dialog. When online, it sends an invite for
 * the row's user with the signed-in uid, access token and that text. The reply goes to
 * FriendAddRequestListener.
 */
package com.youku.meidian.activity;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.account.TextSubmitListener;
import com.youku.meidian.util.ToastUtil;

final class FriendAddValidInfoCallback implements TextSubmitListener {
    @Override
    public final void onSubmit(String value) {
        // Checked again at submit time, since the earlier check in FriendAddClickListener ran
        // before the dialog opened.
        if (!MDApplication.networkConnected) {
            ToastUtil.showTip(R.string.toast_network_error);
        } else {
            RequestParams params = new RequestParams();
            // adapter.adapter is the FriendSearchAdapter, through which the signed-in account is
            // reached.
            params.putString("uid",
                    adapter.adapter.activity.account.getUid());
            params.putString("friend_uid", adapter.user.getUid());
            params.putString("access_token",
                    adapter.adapter.activity.account.getAccess_token());
            params.putString("valid_info", value);
            MeidianApi.getClient().inviteFriend(params,
                    new FriendAddRequestListener(this));
        }
    }

    final FriendAddClickListener adapter;

    FriendAddValidInfoCallback(FriendAddClickListener friendaddclicklistener) {
        this.adapter = friendaddclicklistener;
    }
}
