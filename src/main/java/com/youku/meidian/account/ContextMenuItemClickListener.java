/*
 * Looks up the tapped ContextMenuItem by list position and passes it to the menu's listener if one
 * is set, then dismisses the menu dialog either way.
 */
package com.youku.meidian.account;

import android.view.View;
import android.widget.AdapterView;

final class ContextMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ContextMenuDialog menu;

    ContextMenuItemClickListener(ContextMenuDialog menu) {
        this.menu = menu;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long resId) {
        if (menu.itemListener != null) {
            menu.itemListener.onItemSelected(menu.items.get(position));
        }
        menu.getDialog().dismiss();
    }
}
