package com.youku.meidian.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Counts only ACTION_DOWN events, and two downs less than 1000 ms apart fire the callback.
 * Example: downs at 0 and 600 ms fire it. Downs at 0 and 1500 ms do not, and the second one starts
 * a new pair.
 */
public final class DoubleTapDetector implements View.OnTouchListener {
	private int tapCount;
	private long firstTapTime;
	private long lastTapTime;
	private DoubleTapCallback callback = null;

    /** 
     * check if the taps are within the double tap interval
     * 
     * @return if is double tap
     */
	private boolean isDoubleTap() {
		// Measured from the first down to the latest one; the bound is strict.
		return this.lastTapTime - this.firstTapTime < 1000;
	}

    /**
     * 重置变量
     */
	private void reset() {
		this.tapCount = 0;
		this.firstTapTime = 0;
		this.lastTapTime = 0;
	}

    /**
     * set DoubleTap Listener
     * 
     * @param view
     *            DoubleTap对象
     * @param callback
     *            回调
     */
	public final void setDoubleTapListener(final View view, final DoubleTapCallback callback) {
		this.callback = callback;
		// Replaces any touch listener already set on the view.
		view.setOnTouchListener(this);
	}

    /**
     * override onTouch
     * 
     * @return if is TRUE 双击事件结束
     */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.lastTapTime = System.currentTimeMillis();
			// Checked before counting, so a late down becomes the first tap of a fresh pair
			// instead of failing the old one.
			if (!isDoubleTap()) {// 超出间隔则重新计数
				this.reset();
			}

			this.tapCount++;
			if (this.tapCount == 1) {
				this.firstTapTime = System.currentTimeMillis();
			} else if (this.tapCount == 2) {
				this.lastTapTime = System.currentTimeMillis();
				if (isDoubleTap()) {
					this.callback.onDoubleTap();
					this.reset();
					// Returns true only for the down that completes a double tap, so every other
					// event goes on to the view.
					return true;
				} else {
					this.reset();
				}
			}
			break;
		default:
			break;
		}

		return false;
	}
}
