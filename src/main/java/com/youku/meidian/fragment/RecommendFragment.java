/*
 * Media-list fragment for the recommend feed of the signed-in user. It adds an ad banner header to
 * its list and fills it when an AdListPair event arrives. Once headerView is null, from a close
 * tap or an empty ad list, ad events are skipped. A CommentEvent refreshes an empty feed, and a
 * ModelHolder for this page selects position 1.
 */
package com.youku.meidian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.youku.meidian.R;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.config.ApiConfig;
import com.youku.meidian.config.PageType;
import com.youku.meidian.customUi.AdBanner;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.event.AdListPair;
import com.youku.meidian.event.CommentEvent;
import com.youku.meidian.event.ModelHolder;

public final class RecommendFragment extends MediaListFragment
{

    public RecommendFragment()
    {
    }

    public static RecommendFragment newInstance()
    {
        return new RecommendFragment();
    }

    @Override
    public final PageType getFeedType()
    {
        return PageType.Recommend;
    }

    @Override
    public final String getTargetUid()
    {
        return AccountManager.getUserId();
    }

    @Override
    public final void onActivityCreated(Bundle bundle)
    {
        requestAds();
        super.onActivityCreated(bundle);
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The header is added here only if the list view already exists; onActivityCreated adds
        // it to the list made then.
        if(getListView() != null)
        {
            requestAds();
        }
    }

    /** The banner header goes on each new list; it shows once ads arrive. */
    private void requestAds()
    {
        // Inflated without attaching so that addHeaderView does the attaching. getListView() must
        // be non-null here. Each call adds one more header and makes headerView point at the
        // newest one.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_recommend_ad, getListView(), false);
        getListView().addHeaderView(headerView);
    }

    @Override
    protected final String getApiPath()
    {
        // The path is appended with no separator, so ApiConfig.baseUrl must end in a slash.
        return (new StringBuilder()).append(ApiConfig.baseUrl).append("timeline/recommends.json").toString();
    }

    public final void onRefreshData()
    {
        refreshData();
    }

    public final void onEvent(AdListPair adlistpair)
    {
        // Null or empty primaryAds only clears headerView and leaves ad_layout's visibility
        // untouched, so every later ad event is skipped too.
        if(getListView() != null && headerView != null)
            if(adlistpair.primaryAds == null || adlistpair.primaryAds.size() == 0)
            {
                headerView = null;
            } else
            {
                ((AdBanner)headerView.findViewById(R.id.ad_banner)).setAdInfos(adlistpair.primaryAds);
                // ad_layout is shown only after the banner has its ads. Each event binds a fresh
                // close listener.
                headerView.findViewById(R.id.ad_layout).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.ad_close).setOnClickListener(new RecommendAdCloseListener(this));
            }
    }

    public final void onEvent(CommentEvent commentevent)
    {
        // A comment event reloads the feed only while the media list is empty.
        if(getMediaList().size() <= 0)
            refreshData();
    }

    public final void onEvent(ModelHolder modelholder)
    {
        // Acts only for the recommend page, and only when a list view exists.
        if(modelholder.getModel() == PageType.Recommend && getListView() != null)
            getListView().setSelection(1);
    }


    @Override
    public final void onResume()
    {
        super.onResume();
        // onPause passes the same "recommendPage" key, so a rename must change both calls.
        com.umeng.a.b_2.a("recommendPage");
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        com.umeng.a.b_2.b("recommendPage");
    }

    public final void registerWithActivity()
    {
        // Registers only when hosted by MainActivity, and does nothing in any other activity.
        if(getActivity() instanceof MainActivity)
            ((MainActivity)getActivity()).addObserver(this);
    }

    /**
     * The current ad header, or null after a close or an empty ad list. Null makes
     * onEvent(AdListPair) skip.
     */
    View headerView;
}
