/*
 * Touch listener that returns true for every event, so the view it is set on consumes touches and
 * the views beneath it never receive them.
 */
package com.youku.meidian.fragment;

import android.view.MotionEvent;
import android.view.View;

final class NoTouchListener implements View.OnTouchListener {

    final UploadStatusFragment fragment;

    NoTouchListener(UploadStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 消费所有触摸事件
        return true;
    }
}
