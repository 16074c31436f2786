/*
 * Sends a follow-back request when a message row's action button is tapped (the button is visible
 * only for type 3), then hands the reply to AddFriendCallback, which reads this listener's message
 * and holder fields.
 */
package com.youku.meidian.material;

import android.view.View;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.greendao.Message;
import com.youku.meidian.util.ToastUtil;

final class MessageAddFriendListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final Message message;
    final MessageViewHolder holder;

    MessageAddFriendListener(MessageAdapter adapter, Message message, MessageViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (message.getIs_friend() != null && message.getIs_friend() == 2) {
            return; // If is mutually added we don't have nothing to do.
        }
        if (!MDApplication.networkConnected) {
            ToastUtil.showTip(R.string.network_disabled);
            return;
        }
        // After the early return is_friend cannot be 2 here, so this always sets the follow label.
        holder.actionButton.setText((message.getIs_friend() != null && message.getIs_friend() == 2) ? R.string.bi_followed : R.string.follow);
        // Stays disabled until AddFriendCallback re-enables it, so repeated taps do not send more
        // requests while one is pending.
        holder.actionButton.setEnabled(false);
        final String uid = AccountManager.getUserId();// 用户id
        // Assumes the message has a user; from_uid carries the sender's uid, uid the signed-in
        // user, and type is the fixed value 1.
        String friend_id = message.getUser().getUid();// 好友id
        RequestParams rp = new RequestParams();
        rp.putString("from_uid", friend_id);
        rp.putString("uid", uid);
        rp.putString("msg_id", message.getMessage_id());
        rp.putString("type", "1");
        MeidianApi.getClient().verifyFriend(rp, new AddFriendCallback(this));
    }
}
