/*
 * Takes the text submitted from the invite dialog and sends it, with the row's user id, through
 * MeidianApi's inviteFriend call. InviteRequestListener receives the reply.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.account.TextSubmitListener;
import com.youku.meidian.util.ToastUtil;

final class InviteMessageCallback implements TextSubmitListener {

    InviteMessageCallback(InviteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    final InviteClickListener clickListener;

    @Override
    public final void onSubmit(String message) {
        // The network is checked again here because the dialog may stay open while the connection
        // drops. When offline, no request is sent.
        if (!MDApplication.networkConnected) {
            ToastUtil.showTip(R.string.network_anomaly);
            return;
        }
        RequestParams localRequestParams = new RequestParams();
        // friend_uid comes from the item held by the click listener. valid_info carries the dialog
        // text exactly as submitted.
        localRequestParams.putString("friend_uid", clickListener.item.userId);
        localRequestParams.putString("valid_info", message);
        MeidianApi.getClient().inviteFriend(localRequestParams, new InviteRequestListener(this));
    }
}
