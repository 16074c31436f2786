/*
 * ViewPager whose height follows the page at the current index instead of the parent's height
 * constraint.
 */
package com.youku.meidian.customUi;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class MViewPager extends ViewPager {

	public MViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getCurrentItem() {

		return super.getCurrentItem();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// the pager takes the height of the current page
		View view = getChildAt(getCurrentItem());
		// With no child at that index, for example before any pages are added, normal ViewPager
		// measuring is used.
		if (view == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// A mode of 0 is UNSPECIFIED, so the child reports its natural height. That height is then
		// imposed on the pager as an exact height.
		view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, 0));
		int h = view.getMeasuredHeight();

		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h,
				MeasureSpec.EXACTLY));

	}
}
