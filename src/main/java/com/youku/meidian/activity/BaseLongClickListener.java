/*
 * On a long press, asks BaseActivity to fill a new list of context menu items and shows them in a
 * ContextMenuDialog when at least one was added.
 */
package com.youku.meidian.activity;

import android.view.View;

import com.youku.meidian.account.ContextMenuDialog;
import com.youku.meidian.account.ContextMenuItem;

import java.util.ArrayList;
import java.util.List;

final class BaseLongClickListener implements View.OnLongClickListener {

    final BaseActivity activity;

    BaseLongClickListener(BaseActivity a) {
        activity = a;
    }

    @Override
    public boolean onLongClick(View view) {
        List<ContextMenuItem> contextMenuItems = new ArrayList<ContextMenuItem>();
        activity.onEventList(contextMenuItems);
        if (!contextMenuItems.isEmpty()) {
            new ContextMenuDialog().showMenu(activity.getSupportFragmentManager(),
                    contextMenuItems, activity);
        }
        // Returns true even when no menu was shown, so the long press is always consumed.
        return true;
    }
}
