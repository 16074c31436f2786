/*
 * Passes the clicked menu position to SidebarFragment.openEntry, which uses it as an index into
 * the fragments list, so the menu rows and that list must stay in the same order.
 */
package com.youku.meidian.fragment;

import android.view.View;
import android.widget.AdapterView;

final class SidebarItemClickListener implements AdapterView.OnItemClickListener {
    final SidebarFragment owner;

    SidebarItemClickListener(SidebarFragment sidebarFragment) {
        owner = sidebarFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        SidebarFragment.openEntry(owner, i);
    }
}
