/*
 * Opens the commenter's personal space when the avatar in a comment row is tapped, using the
 * context held by CommentAdapter.
 */
package com.youku.meidian.material;

import android.view.View;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.greendao.Comment;
import com.youku.meidian.util.NavigationUtils;
import com.youku.meidian.util.ToastUtil;

final class CommentAvatarClickListener implements View.OnClickListener {
    private final CommentAdapter adapter;
    private final Comment comment;/*
     * Stores the data object bound to the parent view that was clicked
     */

    CommentAvatarClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    /**
     * Performs the click action
     */
    @Override
    public final void onClick(View v) {
        // Does nothing without a user id, and offline shows a network tip instead of navigating.
        // There is no check against the signed-in user here, so tapping one's own avatar also
        // opens the space.
        if (comment.getUser() != null && comment.getUser().getUid() != null) {
            if (!MDApplication.networkConnected) {
                //如果网络连接失败
                ToastUtil.showTip(R.string.network_disabled);
            } else {
                //根据用户ID打开其个人主页活动
                NavigationUtils.openOthersSpace(adapter.context, comment.getUser().getUid());
            }
        }
    }
}
