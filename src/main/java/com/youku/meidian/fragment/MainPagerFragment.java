/*
 * Singleton fragment hosting a two-page ViewPager. getInstance() creates the single instance and
 * fills the static pages array once, and onCreateView connects MainPagerAdapter and
 * MainPageChangeListener to the pager. selectPage switches pages from code, and page selections
 * are reported through the IndexCallback set with setPageListener.
 */
package com.youku.meidian.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.meidian.R;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.listener.IndexCallback;

public class MainPagerFragment extends BaseFragment {
	private static MainPagerFragment instance;

	static Fragment[] pages = new Fragment[2];

	private ViewPager pager;

	IndexCallback pageListener;

	public static final MainPagerFragment getInstance() {
		if (instance == null) {
			synchronized (MainPagerFragment.class) {
				if (instance == null) {
					instance = new MainPagerFragment();

					// Pages are built only together with the first instance, so every pager this
					// fragment creates shares these two fragment objects.
					pages[0] = RecommendFragment.newInstance();
					pages[1] = UploadStatusFragment.newInstance();
				}
			}
		}
		return instance;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.main_pager_view, container, false);

		pager = (ViewPager) v.findViewById(R.id.main_pager);
		pager.setOnPageChangeListener(new MainPageChangeListener(this));
		// The child fragment manager is used because the pages are nested inside this fragment.
		pager.setAdapter(new MainPagerAdapter(this, getChildFragmentManager()));

		((MainActivity) getActivity()).onResult(0);
		return v;
	}

	public final void setPageListener(IndexCallback listener) {
		pageListener = listener;
	}

	public final void selectPage(int index) {
		// Requires onCreateView to have run first, since pager is null before that.
		pager.setCurrentItem(index);
	}
}
