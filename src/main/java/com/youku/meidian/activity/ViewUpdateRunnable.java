/*
 * Runnable that carries a view and an int and passes both to superSetViewVisibility on the held
 * CameraActivity_ when it runs.
 */
package com.youku.meidian.activity;

import android.view.View;

final class ViewUpdateRunnable implements Runnable {

    final CameraActivity_ activity;
    final View view;
    final int position;

    ViewUpdateRunnable(CameraActivity_ activity, View view, int position) {
        this.activity = activity;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void run() {
        activity.superSetViewVisibility(view, position);
    }

}
