/*
 * Carries two AdInfoBean lists together in one object; the constructor stores the given references
 * as they are, so a null list stays null.
 */
package com.youku.meidian.event;

import com.youku.meidian.bean.AdInfoBean;

import java.util.List;

/**
 * Ads of common/init.json: top banners and side images.
 */
public final class AdListPair {
    public final List<AdInfoBean> primaryAds;
    public final List<AdInfoBean> secondaryAds;

    public AdListPair(List<AdInfoBean> primaryAds, List<AdInfoBean> secondaryAds) {
        this.primaryAds = primaryAds;
        this.secondaryAds = secondaryAds;
    }
}
