/*
 * Handles taps on the content text of a message row; only type 3 rows react, opening the sender's
 * personal space when the sender is not the signed-in user. Other types fall through to an empty
 * default.
 */
package com.youku.meidian.material;

import android.view.View;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.greendao.Message;
import com.youku.meidian.util.NavigationUtils;
import com.youku.meidian.util.ToastUtil;

final class MessageDetailClickListener implements View.OnClickListener {
    private final Message message;
    final int type;
    private final MessageAdapter adapter;

    MessageDetailClickListener(MessageAdapter adapter, int type, Message message) {
        this.adapter = adapter;
        this.type = type;
        this.message = message;
    }

    /**
     * Performs the click action
     */
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 3:
                if (message != null && message.getUser() != null && message.getUser().getUid() != null) {
                    // A missing message, user or uid does nothing; offline shows a network tip
                    // instead of navigating.
                    if (!MDApplication.networkConnected) {
                        ToastUtil.showTip(R.string.network_disabled);
                    } else {
                        if (!message.getUser().getUid().equals(AccountManager.getUserId())) {// 不是自己的个人页时跳转
                            NavigationUtils.openOthersSpace(adapter.context, message.getUser().getUid());
                        }
                    }
                }
                break;
            default:
        }
    }
}
