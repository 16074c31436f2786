package com.youku.meidian.fragment;

import android.view.View;

final class SyncClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    SyncClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Does the same as ActionClickListener: both log out through clearLocalData for this fragment.
        this.fragment.clearLocalData();
    }
}
