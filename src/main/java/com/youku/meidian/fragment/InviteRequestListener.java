/*
 * Reports the result of an invite request with a toast. Success, failure and exception all show
 * the same string, and list results are ignored.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.R;
import com.youku.meidian.api.RequestListener;
import com.youku.meidian.util.ToastUtil;

import java.util.List;

final class InviteRequestListener extends RequestListener<String> {
    InviteRequestListener(InviteMessageCallback callback) {
        this.callback = callback;
    }

    final InviteMessageCallback callback;

    @Override
    public final void onFailure(int paramInt, String paramString) {
        // The status code and message are not used.
        ToastUtil.show(R.string.problem_invite_friend_description, true);
    }

    @Override
    public final void onSuccess(int paramInt, boolean complete, String paramObject) {
        ToastUtil.show(R.string.problem_invite_friend_description, true);
    }

    @Override
    public final void onListSuccess(int paramInt, boolean complete, List paramList) {
    }

    @Override
    public final void onException(Exception paramException) {
        ToastUtil.show(R.string.problem_invite_friend_description, true);
    }
}
