package com.youku.meidian.fragment;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    ActionClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Does the same as SyncClickListener: both log out through clearLocalData.
        this.fragment.clearLocalData();
    }
}
