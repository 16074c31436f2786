/*
 * Forwards each sticky-header click to the fragment's toggleSection, passing the header view and
 * its group id unchanged.
 */
package com.youku.meidian.fragment;

import android.view.View;

import com.youku.meidian.customUi.stickylistheaders.OnHeaderClickListener;

final class HeaderClickListener implements OnHeaderClickListener {

    final FindFriendFragment fragment;

    HeaderClickListener(FindFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderClick(View header, long groupId) {
        this.fragment.toggleSection(header, groupId);
    }
}
