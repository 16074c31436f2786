/*
 * Shows a list of ads as swipeable rounded images in a ViewPager, with a row of radio-button page
 * indicators pinned to the bottom centre. loadAds builds one image page per ad, tags it with its
 * AdInfoBean and adds one indicator for it. When there is more than one ad, it wraps the list with
 * a copy of the last ad in front and the first ad behind, and opens on page 1 so the first real ad
 * shows. Auto-play is driven by posting autoPlayTask on this view. Reloading, stopAutoPlay and
 * detaching from the window all remove the pending task.
 */
package com.youku.meidian.customUi;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.meidian.R;
import com.youku.meidian.bean.AdInfoBean;
import com.youku.meidian.config.ImageOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youku.meidian.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class AdBanner extends FrameLayout {

	public AdBanner(Context context) {
		super(context);
		initViews();
	}

	public AdBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	ViewPager viewPager;
	RadioGroup indicators;
	ArrayList<View> pageViews = new ArrayList<View>();
	private boolean autoPlay = true;

	/**
	 * The indicator group is created only outside edit mode, so indicators stays null in a layout
	 * preview, and loadAds, which uses it, expects a real runtime context.
	 */
	private void initViews() {
		this.viewPager = new ViewPager(getContext());
		addView(this.viewPager);
		if (!isInEditMode()) {
			this.indicators = new RadioGroup(getContext());
			this.indicators.setOrientation(RadioGroup.HORIZONTAL);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
			// Places the indicators 3 dp above the banner's bottom edge.
			lp.bottomMargin = DisplayUtils.dpToPx(3.0F);
			addView(this.indicators, lp);
		}
	}

	/**
	 * Cancels only the pending task and leaves the autoPlay flag unchanged, so a later
	 * setAutoPlay(true) or loadAds starts it again.
	 */
	public final void stopAutoPlay() {
		removeCallbacks(this.autoPlayTask);
	}

	public final void loadAds(List<AdInfoBean> ads, float cornerRadius) {
		// Pages are cleared and the timer is cancelled before the null check, so a null list
		// leaves no pages and no timer, while the old adapter and indicators stay untouched.
		this.pageViews.clear();
		removeCallbacks(autoPlayTask);
		if(ads == null)
			return;
		this.indicators.removeAllViews();
		
		for (AdInfoBean adInfoBean : ads) {
			RoundedImageView imageView = new RoundedImageView(getContext());
			imageView.setCornerRadius(cornerRadius);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(adInfoBean.image.toString(), imageView, ImageOptions.getDisplayOptions());

			imageView.setOnClickListener(new AdClickListener(this, (byte) 0));
			// The tag keeps the ad on its page view so it can be read back from the view that was
			// clicked.
			imageView.setTag(adInfoBean);
			this.pageViews.add(imageView);
			RadioButton indicator = new RadioButton(getContext());
			// Each indicator is a non-clickable 15 dp square whose button drawable is transparent,
			// so only its background shows, and taps cannot change which page is marked.
			indicator.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dpToPx(15.0F),
					DisplayUtils.dpToPx(15.0F)));
			indicator.setButtonDrawable(R.color.transparent);
			indicator.setBackgroundResource(R.drawable.border_separate_line);
			indicator.setClickable(false);
			this.indicators.addView(indicator);
		}
		// For ads A, B, C the pages become C, A, B, C, A while the indicators stay at three, so
		// the pager has size + 2 pages.
		if (ads.size() > 1) {
			// copy of the last ad in front of the first one, for endless scrolling
			AdInfoBean adLast = ads.get(ads.size() - 1);
			RoundedImageView imageViewLast = new RoundedImageView(
					getContext());
			imageViewLast.setCornerRadius(cornerRadius);
			imageViewLast.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViewLast.setOnClickListener(new AdClickListener(this, (byte) 0));
			ImageLoader
					.getInstance().displayImage(
							adLast.image.toString(),
							imageViewLast,
							ImageOptions.getDisplayOptions());
			imageViewLast.setTag(adLast);
			// Inserting at index 0 shifts the real ads to pages 1 through size.
			this.pageViews.add(0, imageViewLast);

			// copy of the first ad behind the last one, for endless scrolling
			final AdInfoBean adFirst = ads.get(0);
			RoundedImageView imageViewFirst = new RoundedImageView(
					getContext());
			imageViewFirst.setCornerRadius(cornerRadius);
			imageViewFirst.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViewFirst.setOnClickListener(new AdClickListener(this, (byte) 0));
			ImageLoader
					.getInstance().displayImage(
							adFirst.image.toString(),
							imageViewFirst,
							ImageOptions.getDisplayOptions());
			imageViewFirst.setTag(adFirst);
			this.pageViews.add(imageViewFirst);
		}
		this.viewPager.setAdapter(new AdPagerAdapter(this, (byte) 0));
		this.viewPager.setOnPageChangeListener(new AdPageChangeListener(this, (byte) 0));
		if (ads.size() > 1) {
			// Jumps to the first real ad without animation and checks indicator 0 to match. The
			// first ad's duration is the delay before the first auto-play step, in milliseconds.
			this.viewPager.setCurrentItem(1, false);
			((RadioButton) this.indicators.getChildAt(0)).setChecked(true);
			if (this.autoPlay)
				postDelayed(autoPlayTask, ads.get(0).duration);
		} else {
			// A single ad, or an empty list, gets no wrap copies, no auto-play and no indicators.
			this.indicators.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removes the task before detaching, so it cannot fire on a view that has left the window.
		removeCallbacks(autoPlayTask);
		super.onDetachedFromWindow();
	}

	public void setAdInfos(List<AdInfoBean> ads) {
		// A corner radius of zero gives square-cornered pages.
		loadAds(ads, 0f);
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
		// The count includes the two wrap copies, so it is 1 for a single ad and 0 when nothing is
		// loaded, and in those cases the flag is stored without posting anything.
		int count = this.pageViews.size();
		if (count > 1) {
			removeCallbacks(this.autoPlayTask);
			// post runs the task on the next loop pass rather than after the ad's duration.
			if (this.autoPlay)
				post(this.autoPlayTask);
		}
	}
	
	/**
	 * A field initializer runs before the constructor body, so the task exists before initViews
	 * and any loadAds call.
	 */
	Runnable autoPlayTask = new AutoPlayRunnable(this);

}
