/*
 * Touch listener that passes every event to handleRecordTouch on the held CameraActivity_ and
 * returns its result, which tells Android whether the event was consumed.
 */
package com.youku.meidian.activity;

import android.view.MotionEvent;
import android.view.View;

final class PreviewTouchListener implements View.OnTouchListener {

    final CameraActivity_ activity;

    PreviewTouchListener(CameraActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return activity.handleRecordTouch(event);
    }
}
