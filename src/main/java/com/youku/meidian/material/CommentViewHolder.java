/*
 * Holds the avatar, nickname, content and time views of one comment row, along with the
 * CommentAdapter that built it.
 */
package com.youku.meidian.material;

import android.widget.ImageView;
import android.widget.TextView;

final class CommentViewHolder {
    ImageView avatar;

    TextView nickname;

    TextView content;

    TextView time;

    final CommentAdapter owner;

    CommentViewHolder(CommentAdapter owner) {
        this.owner = owner;
    }
}
