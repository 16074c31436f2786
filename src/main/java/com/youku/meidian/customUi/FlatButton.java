/*
 * A TextView shown as a flat button whose background is a StateListDrawable built from styled
 * attributes. Pressed, focused and selected states each use their own mutated copy of a solid
 * rounded drawable, coloured by the attribute at index 0 of the FlatButton styleable. The default
 * state uses a two-layer drawable whose layers are coloured by indices 0 and 1. All of them use
 * cornerRadius. Without attrs the background is an empty StateListDrawable. setBackgroundCompat
 * keeps the view's padding when it swaps the background.
 */
package com.youku.meidian.customUi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.youku.meidian.R;

public class FlatButton extends TextView {
	private float cornerRadius;
	private Drawable normalDrawable;
	private CharSequence normalText;

	public FlatButton(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public FlatButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public FlatButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	protected static TypedArray obtainAttributes(Context context,
			AttributeSet attrs, int[] styleable) {
		return context.obtainStyledAttributes(attrs, styleable, 0, 0);
	}

	private Drawable createGradientDrawable(TypedArray attrs) {
		// mutate() lets this copy's radius and colour change without affecting other users of the
		// same resource. The radius is read from cornerRadius, so that value must be set before
		// this is called.
		GradientDrawable d = (GradientDrawable) getDrawableById(R.drawable.solid_button_ripple)
				.mutate();
		d.setCornerRadius(getCornerRadius());
		d.setColor(attrs.getColor(0, getColorById(R.color.link_text_default)));
		return d;
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		normalDrawable = new StateListDrawable();
		if (attrs != null) {
			TypedArray a = obtainAttributes(context, attrs,
					R.styleable.FlatButton);
			if (a != null) {
				try {
					// If the attribute is absent, the default radius comes from the
					// buttonCornerRadius dimension.
					cornerRadius = a.getDimension(
							R.styleable.FlatButton_cornerRadius, getResources()
									.getDimension(R.dimen.buttonCornerRadius));
					((StateListDrawable) normalDrawable).addState(
							new int[] { android.R.attr.state_pressed },
							createGradientDrawable(a));
					((StateListDrawable) normalDrawable).addState(
							new int[] { android.R.attr.state_focused },
							createGradientDrawable(a));
					((StateListDrawable) normalDrawable).addState(
							new int[] { android.R.attr.state_selected },
							createGradientDrawable(a));
					// This drawable is added last under an empty state set, which matches any
					// state. StateListDrawable picks the first matching entry, so it shows only
					// when no earlier state applies.
					LayerDrawable drawable = (LayerDrawable) getDrawableById(
							R.drawable.solid_button_normal).mutate();
					GradientDrawable mainDrawable = (GradientDrawable) drawable
							.getDrawable(0).mutate();
					mainDrawable.setCornerRadius(getCornerRadius());
					mainDrawable.setColor(a.getColor(0, getColorById(R.color.link_text_default)));

					mainDrawable = (GradientDrawable) drawable.getDrawable(1).mutate();
					mainDrawable.setCornerRadius(getCornerRadius());
					mainDrawable.setColor(a.getColor(1, getColorById(R.color.title_bg)));
					((StateListDrawable) normalDrawable).addState(
							new int[] {},
							drawable);
				} finally {
					// Recycling in finally returns the TypedArray even if a cast above throws.
					a.recycle();
				}
			}
		}
		// This takes a String snapshot of the text at construction. Later setText calls do not
		// change it.
		normalText = getText().toString();
		setBackgroundCompat(normalDrawable);
	}

	protected final Drawable getDrawableById(int resID) {
		return getResources().getDrawable(resID);
	}

	protected final int getColorById(int resID) {
		return getResources().getColor(resID);
	}

	public float getCornerRadius() {
		return cornerRadius;
	}

	public Drawable getNormalDrawable() {
		return this.normalDrawable;
	}

	public CharSequence getNormalText() {
		return this.normalText;
	}

	@SuppressLint("NewApi")
	public void setBackgroundCompat(Drawable drawable) {
		// Setting a background can replace the view's padding with the drawable's own padding, so
		// the current values are saved here and restored afterwards.
		int pL = getPaddingLeft();
		int pT = getPaddingTop();
		int pR = getPaddingRight();
		int pB = getPaddingBottom();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// setBackground exists from API 16. Older versions use setBackgroundDrawable.
			setBackground(drawable);
		} else {
			setBackgroundDrawable(drawable);
		}
		setPadding(pL, pT, pR, pB);
	}

	public void setNormalDrawable(int resID) {
		// Only stores the drawable. The visible background changes only once it is passed to
		// setBackgroundCompat.
		this.normalDrawable = getDrawableById(resID);
	}

	public void setNormalText(String title) {
		this.normalText = title;
	}
}
