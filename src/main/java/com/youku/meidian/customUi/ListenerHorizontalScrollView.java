/*
 * Forwards each horizontal scroll change to a single optional RangeChangeListener, passing the new
 * and previous left offsets. Vertical offsets are dropped, and with no listener set the view
 * behaves like a plain HorizontalScrollView.
 */
package com.youku.meidian.customUi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ListenerHorizontalScrollView extends HorizontalScrollView {

	private RangeChangeListener scrollListener;

	public ListenerHorizontalScrollView(Context context) {
		super(context);
	}

	public ListenerHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListenerHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// The listener receives the new left offset first, then the old one. For example,
			// scrolling from 120 to 150 gives onRangeChanged(150, 120).
			scrollListener.onRangeChanged(l, oldl);
		}
	}

	/**
	 * Only one listener is held, so a later call replaces the earlier one, and passing null stops
	 * the notifications.
	 */
	public void setOnScrollListener(RangeChangeListener scrollListener) {
		this.scrollListener = scrollListener;
	}

}
