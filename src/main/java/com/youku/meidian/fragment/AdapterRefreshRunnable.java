/*
 * Runnable that tells the fragment's friend adapter its data changed, so the list redraws from its
 * current items.
 */
package com.youku.meidian.fragment;

final class AdapterRefreshRunnable implements Runnable {

    final FindFriendFragment fragment;

    AdapterRefreshRunnable(FindFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.friendAdapter.notifyDataSetChanged();
    }
}
