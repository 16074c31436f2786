/*
 * A RelativeLayout that forces its own size to a width:height ratio, 16:9 by default, taken from
 * XML attributes or setRatio. Mode 1 keeps the measured width and derives the height. Mode 2 keeps
 * the height and derives the width. Mode 0, or any other value, chooses between the two by
 * comparing the ratio with the parent's current shape. The result is passed down as exact specs,
 * so children are laid out in the ratio box.
 */
package com.youku.meidian.customUi;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.youku.meidian.R;

public class CustomRatioLayout extends RelativeLayout {

	protected int ratioWidth = 16;
	protected int ratioHeight = 9;
	protected int ratioMode;

	public CustomRatioLayout(Context context) {
		super(context);
	}

	public CustomRatioLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public CustomRatioLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CustomRatioLayout);
		this.ratioWidth = a.getInt(R.styleable.CustomRatioLayout_ratio_width,
				this.ratioWidth);
		this.ratioHeight = a.getInt(
				R.styleable.CustomRatioLayout_ratio_height, this.ratioHeight);
		this.ratioMode = a.getInt(
				R.styleable.CustomRatioLayout_ratio_scale_mode, 0);
		a.recycle();
	}

	public final void setRatio(int width, int height) {
		this.ratioWidth = width;
		this.ratioHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures the available space from the incoming specs first, so getMeasuredWidth and
		// getMeasuredHeight hold it for the ratio maths below.
		setMeasuredDimension(
				getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		View parentV = (View)getParent();
		
		int width, height;
		switch (this.ratioMode) {
		case 1:
			width = getMeasuredWidth();
			// Integer division truncates. At 16:9 a width of 1080 gives a height of 1080*9/16 =
			// 607.
			height = getMeasuredWidth() * this.ratioHeight / this.ratioWidth;
			break;
		case 2:
			width = getMeasuredHeight() * this.ratioWidth / this.ratioHeight;
			height = getMeasuredHeight();
			break;
		case 0:
		default:
			// Cross-multiplying compares the two shapes without division. The branch is true when
			// the ratio is at least as wide as the parent's last laid-out size. For example, a
			// 16:9 box in a 1080x1920 parent gives 30720 >= 9720, so the box fits the width.
			if (this.ratioWidth * parentV.getHeight() >= this.ratioHeight
					* parentV.getWidth()) {
				width = getMeasuredWidth();
				height = getMeasuredWidth() * this.ratioHeight / this.ratioWidth;
			} else {
				width = getMeasuredHeight() * this.ratioWidth / this.ratioHeight;
				height = getMeasuredHeight();
			}
		}
		// Exact specs make RelativeLayout measure its children against the ratio box and record it
		// as the final size.
		super.onMeasure(
				MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

}
