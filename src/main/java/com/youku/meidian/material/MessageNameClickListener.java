/*
 * Opens the personal space of a message's sender when the name line is tapped, unless the sender
 * is the signed-in user.
 */
package com.youku.meidian.material;

import android.view.View;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.greendao.Message;
import com.youku.meidian.util.NavigationUtils;
import com.youku.meidian.util.ToastUtil;

final class MessageNameClickListener implements View.OnClickListener {
    private final Message message;
    private final MessageAdapter adapter;


    MessageNameClickListener(MessageAdapter adapter, Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    /**
     * Performs the click action
     */
    @Override
    public final void onClick(View v) {
        // Nothing happens without a sender uid; offline shows a network tip and skips navigation.
        // The network check runs before the self check, as in MessageUserClickListener.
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
