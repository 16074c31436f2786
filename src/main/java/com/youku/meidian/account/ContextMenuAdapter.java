/*
 * Feeds ContextMenuDialog's item list to its ListView as one centered text row per
 * ContextMenuItem.
 */
package com.youku.meidian.account;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youku.meidian.util.DisplayUtils;

final class ContextMenuAdapter extends BaseAdapter {
    final ContextMenuDialog menu;

    ContextMenuAdapter(ContextMenuDialog menu) {
        this.menu = menu;
    }

    @Override
    public final int getCount() {
        // A null list yields 0 rows, so the methods below, which index the list directly, are not
        // asked for any row.
        return menu.items != null ? menu.items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return menu.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is the item's own id, not its position.
        return menu.items.get(position).id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built on every call and convertView is not reused; the 228dp width
        // matches the window width set in ContextMenuDialog.
        TextView text = new TextView(menu.getActivity());
        text.setLayoutParams(new AbsListView.LayoutParams(DisplayUtils.dpToPx(228.0F), DisplayUtils.dpToPx(56.0F)));
        text.setTextSize(17.0f);
        text.setGravity(Gravity.CENTER);
        text.setText(menu.items.get(position).text);
        text.setTextColor(menu.items.get(position).textColor);
        return text;
    }

}
