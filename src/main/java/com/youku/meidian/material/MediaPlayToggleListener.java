/*
 * Toggles playback of a row's player view. A playing view is paused; otherwise the adapter's
 * PlayerCallback is given the view and its row position, and then play starts.
 */
package com.youku.meidian.material;

import android.view.View;

final class MediaPlayToggleListener implements View.OnClickListener {
    final MediaViewHolder holder;

    final int position;

    final MediaListAdapter owner;

    MediaPlayToggleListener(MediaListAdapter owner, MediaViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.playView.isPlaying()) {
            this.holder.playView.pause();
        } else {
            // The adapter's listener is called without a null check, so it must be set before any
            // play tap.
            this.owner.listener.onPlayerEvent(this.holder.playView, this.position);
            this.holder.playView.play();
        }

    }
}
