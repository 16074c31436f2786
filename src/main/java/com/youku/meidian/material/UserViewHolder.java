/*
 * Caches the avatar and nickname views of an item_search_user row, built and tagged by
 * UserUploadAdapter in user mode.
 */
package com.youku.meidian.material;

import android.widget.ImageView;
import android.widget.TextView;

final class UserViewHolder {
    final UserUploadAdapter adapter;
    ImageView avatar;
    TextView nicknameText;

    UserViewHolder(UserUploadAdapter adapter) {
        this.adapter = adapter;
    }
}
