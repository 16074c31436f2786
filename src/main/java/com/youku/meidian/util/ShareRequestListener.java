/*
 * Handles the reply to an external-share request sent by ShareRunnable: success shows the
 * title_leave_msg_ok toast, while list results, failures and exceptions are ignored without
 * feedback.
 */
package com.youku.meidian.util;

import com.youku.meidian.R;
import com.youku.meidian.api.RequestListener;
import com.youku.meidian.bean.BaseBean;

import java.util.List;

final class ShareRequestListener extends RequestListener<BaseBean> {

    final ShareRunnable task;

    ShareRequestListener(ShareRunnable task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(int responseCode, boolean complete, BaseBean sid) {
        ToastUtil.show(R.string.title_leave_msg_ok, true);
    }

    @Override
    public final void onListSuccess(int responseCode, boolean complete, List listItems) {
    }

    @Override
    public final void onFailure(int responseCode, String errorMsg) {
    }

    @Override
    public final void onException(Exception e) {
    }
}
