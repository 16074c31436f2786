/*
 * Caches an item_message row's child views for MessageAdapter; MessageAddFriendListener and
 * AddFriendCallback also read actionButton through it to change the button after a tap.
 */
package com.youku.meidian.material;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MessageViewHolder {
    ImageView avatar;
    TextView nameText;

    TextView contentText;
    TextView timeText;
	ImageView arrowIcon;
    ImageView mediaIcon;
    Button actionButton;
    RelativeLayout layout;
    
    private final MessageAdapter adapter;

    MessageViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }
}
