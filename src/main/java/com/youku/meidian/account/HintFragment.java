/*
 * An OptionSheetDialog that hides three of the sheet's entries after the base view setup. The
 * cache and report views become invisible but keep their space, while the push MV view is removed
 * from the layout.
 */
package com.youku.meidian.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.youku.meidian.R;

public final class HintFragment extends OptionSheetDialog {

	public HintFragment() {
	}

	public HintFragment(Context context) {
		super(context);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		View cacheView = view.findViewById(R.id.common_cache_view);
		View reportView = view.findViewById(R.id.common_report_view);
		View pushMVView = view.findViewById(R.id.common_push_mv_view);
		cacheView.setVisibility(View.INVISIBLE);
		reportView.setVisibility(View.INVISIBLE);
		pushMVView.setVisibility(View.GONE);
	}
}
