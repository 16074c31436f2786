/*
 * Draws a drawable between adjacent items of a RecyclerView that uses a LinearLayoutManager.
 * getItemOffsets reserves the divider's intrinsic height (vertical lists) or width (horizontal
 * lists) before every item except adapter position 0. onDraw paints the divider into that gap,
 * above or left of each child except the first one attached. A null divider turns both steps off.
 * Any other layout manager makes getOrientation throw IllegalStateException.
 */
package com.youku.meidian.customUi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private Drawable divider;

	public DividerItemDecoration(Context context, AttributeSet attrs) {
		// Reads the theme's android:listDivider, so the divider follows the current theme.
		final TypedArray a = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.listDivider });
		divider = a.getDrawable(0);
		a.recycle();
	}

	public DividerItemDecoration(Drawable divider) {
		this.divider = divider;
	}

	private static int getOrientation(RecyclerView parent) {
		if (parent.getLayoutManager() instanceof LinearLayoutManager) {
			LinearLayoutManager layoutManager = (LinearLayoutManager) parent
					.getLayoutManager();
			return layoutManager.getOrientation();
		} else {
			throw new IllegalStateException(
					"DividerItemDecoration can only be used with a LinearLayoutManager.");
		}
	}

	@Override
	public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (divider == null) {
			super.onDraw(c, parent, state);
			return;
		}

		// 1 is a vertical list
		if (getOrientation(parent) == 1) {
			final int left = parent.getPaddingLeft();
			final int right = parent.getWidth() - parent.getPaddingRight();

			final int childCount = parent.getChildCount();
			// Starts at 1 so that no divider is drawn before the first attached child.
			for (int i = 1; i < childCount; i++) {
				final View child = parent.getChildAt(i);
				final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
						.getLayoutParams();
				final int height = divider.getIntrinsicHeight();
				final int top = child.getTop() - params.topMargin;
				// The divider fills the gap just above the child's top margin. A child at top 200
				// with no margin and a 2 px divider gets y bounds 198 to 200.
				final int bottom = top - height;
				divider.setBounds(left, bottom, right, top);
				divider.draw(c);
			}
		} else {
			final int top = parent.getPaddingTop();
			final int bottom = parent.getHeight() - parent.getPaddingBottom();

			final int childCount = parent.getChildCount();
			for (int i = 1; i < childCount; i++) {
				final View child = parent.getChildAt(i);
				final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
						.getLayoutParams();
				final int width = divider.getIntrinsicWidth();
				final int left = child.getLeft() - params.leftMargin;
				// The horizontal case mirrors this: the divider ends at the child's left margin
				// edge and extends one intrinsic width to the left.
				final int right = left - width;
				divider.setBounds(right, top, left, bottom);
				divider.draw(c);
			}
		}
	}

	@Override
	public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		// Adapter position 0, and views with no adapter position (-1), get no offset, which
		// matches the gaps onDraw paints.
		if (divider != null && parent.getChildAdapterPosition(view) > 0) {
			if (getOrientation(parent) == 1) {
				outRect.top = divider.getIntrinsicHeight();
			} else {
				outRect.left = divider.getIntrinsicWidth();
			}
		}
	}
}
