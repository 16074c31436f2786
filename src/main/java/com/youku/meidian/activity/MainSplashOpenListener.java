/*
 * Click handler that starts the splash screen through SplashActivity.start, passing the main
 * activity.
 */
package com.youku.meidian.activity;

import android.view.View;

final class MainSplashOpenListener implements View.OnClickListener {
    final MainActivity activity;

    MainSplashOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SplashActivity.start(activity);
    }
}
