/*
 * Click handler that clears the cache and then refreshes the shown cache size; this order makes
 * the shown size reflect the cleared state.
 */
package com.youku.meidian.fragment;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    RefreshClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SettingsFragment.clearCache();
        this.fragment.updateCacheSize();
    }
}
