/*
 * Opens the personal space of a message's sender when the row avatar is tapped, skipping it for
 * the signed-in user's own messages.
 */
package com.youku.meidian.material;

import android.view.View;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.greendao.Message;
import com.youku.meidian.util.NavigationUtils;
import com.youku.meidian.util.ToastUtil;

final class MessageUserClickListener implements View.OnClickListener {
    private final MessageAdapter adapter;
    private final Message message;/*
     * Stores the data object bound to the parent view that was clicked
     */

    MessageUserClickListener(MessageAdapter adapter, Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    /**
     * Performs the click action
     */
    @Override
    public final void onClick(View v) {
        // The null checks cover the message, its user and the uid; the network check comes before
        // the self check, so an offline tap on one's own avatar still shows the tip.
        if (message != null && message.getUser() != null && message.getUser().getUid() != null) {
            if (!MDApplication.networkConnected) {
                ToastUtil.showTip(R.string.network_disabled);
            } else {
                if (!message.getUser().getUid().equals(AccountManager.getUserId())) {// 不是自己的个人页时跳转
                    NavigationUtils.openOthersSpace(adapter.context, message.getUser().getUid());
                }
            }
        }
    }
}
