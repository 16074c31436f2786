/*
 * On a long click, opens a ContextMenuDialog through the activity's support fragment manager with
 * a freshly created, empty item list. It returns true so the long click counts as consumed.
 */
package com.youku.meidian.activity;

import android.view.View;

import com.youku.meidian.account.ContextMenuDialog;
import com.youku.meidian.account.ContextMenuItem;

import java.util.ArrayList;

final class VideoLongClickListener implements android.view.View.OnLongClickListener {
    final SlidingFragmentBaseActivity activity;

    VideoLongClickListener(SlidingFragmentBaseActivity slidingFragmentBaseActivity) {
        this.activity = slidingFragmentBaseActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        ArrayList<ContextMenuItem> contextMenuItems = new ArrayList<>();
        new ContextMenuDialog().showMenu(this.activity.getSupportFragmentManager(), contextMenuItems, this.activity);
        return true;
    }
}
