/*
 * Measures a FrameLayout as a square whose side is taken from its width, its height or the smaller
 * of the two, as chosen by measureMode, read from the first attribute of the SquareFrameLayout
 * styleable or set by setMeasureBase. The chosen side is passed as an EXACTLY spec for both
 * dimensions to FrameLayout, which measures the children and sets the final size.
 */
package com.youku.meidian.customUi;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.youku.meidian.R;

public class SquareFrameLayout extends FrameLayout {	
	protected int measureMode;
	
	public SquareFrameLayout(Context context) {
		super(context);
	}
	
	public SquareFrameLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);        
        readAttributes(context, attrs);
	}
	
	public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareFrameLayout);

        // Defaults to 0, which falls to the smaller-side case.
        measureMode = a.getInt(0, 0);
        a.recycle();
    }
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// getDefaultSize gives the spec's size for EXACTLY and AT_MOST and 0 for UNSPECIFIED, so
		// an unspecified side yields a 0 square in the default mode.
		this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		// 1: square on the width, 2: square on the height, else on the smaller side
		int newMeasureSpec = 0;
		switch(measureMode){
		case 1:
			newMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			break;
		case 2:
			newMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			break;
		default:			
			// For 720 x 1280 this gives 720 x 720; mode 2 would give 1280 x 1280, wider than the
			// offered width.
			if(height >= width)
				newMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			else
				newMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			break;
		}
		

		super.onMeasure(newMeasureSpec, newMeasureSpec);
	}
	
	public void setMeasureBase(int measureType){
		this.measureMode = measureType;
	}
	
}
