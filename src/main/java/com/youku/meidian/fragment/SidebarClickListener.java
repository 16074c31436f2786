/*
 * Sends clicks on the sidebar profile area to SidebarFragment.refreshLoginState(), which shows the
 * personal space or asks the user to log in.
 */
package com.youku.meidian.fragment;

import android.view.View;

final class SidebarClickListener implements View.OnClickListener {
    final SidebarFragment owner;

    SidebarClickListener(SidebarFragment sidebarFragment) {
        owner = sidebarFragment;
    }

    @Override
    public final void onClick(View view) {
        this.owner.refreshLoginState();
    }
}
