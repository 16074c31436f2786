/*
 * Posted to the fragment view when contacts are uploaded. It makes the container INVISIBLE, which
 * hides it but keeps its layout space.
 */
package com.youku.meidian.fragment;

import android.view.View;

final class HideEmptyRunnable implements Runnable {

    final FriendRefreshRunnable outer;

    HideEmptyRunnable(FriendRefreshRunnable friendRefreshRunnable) {
        this.outer = friendRefreshRunnable;
    }

    @Override
    public void run() {
        this.outer.fragment.container.setVisibility(View.INVISIBLE);
    }
}
