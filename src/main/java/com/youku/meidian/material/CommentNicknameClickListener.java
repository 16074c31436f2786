/*
 * Opens the profile space of a comment's author when the nickname is tapped, and navigates with
 * the owning CommentAdapter's context.
 */
package com.youku.meidian.material;

import android.view.View;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.greendao.Comment;
import com.youku.meidian.util.NavigationUtils;
import com.youku.meidian.util.ToastUtil;

final class CommentNicknameClickListener implements View.OnClickListener {
    final CommentAdapter owner;

    final Comment comment;

    CommentNicknameClickListener(CommentAdapter owner, Comment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        // A comment with no user or no uid ignores the tap. With no network connection a toast is
        // shown instead of navigating.
        if(this.comment.getUser() != null && this.comment.getUser().getUid() != null) {
            if(!MDApplication.networkConnected) {
                ToastUtil.showTip(R.string.network_not_available);
            } else {
                NavigationUtils.openOthersSpace(this.owner.context, this.comment.getUser().getUid());
            }
        }

    }
}
