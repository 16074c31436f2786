package com.youku.meidian.fragment;

import android.view.View;

import com.youku.meidian.R;
import com.youku.meidian.customUi.AdBanner;

/**
 * Closes the ad banner. It stops auto-play, hides the banner and clears
 * headerView so later ad events are ignored.
 */
final class RecommendAdCloseListener
    implements android.view.View.OnClickListener
{

    RecommendAdCloseListener(RecommendFragment recommendfragment)
    {
        parent = recommendfragment;
    }

    @Override
    public final void onClick(View view)
    {
        ((AdBanner)parent.headerView.findViewById(R.id.ad_banner)).stopAutoPlay();
        parent.headerView.findViewById(R.id.ad_layout).setVisibility(View.GONE);
        parent.headerView = null;
    }

    final RecommendFragment parent;
}
