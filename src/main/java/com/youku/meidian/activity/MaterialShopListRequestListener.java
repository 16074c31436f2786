/*
 * Callback for one page request of the material shop. Every reply, success or failure, clears the
 * activity's loading flag and stops the refresh indicator.
 */
package com.youku.meidian.activity;

import com.youku.meidian.api.RequestListener;
import com.youku.meidian.bean.MaterialCollectionBean;
import com.youku.meidian.data.user.CacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to a page of collections: the first page replaces the list and the cache, later pages are
 * appended. A complete reply shows the "no more" footer.
 */
final class MaterialShopListRequestListener extends RequestListener<MaterialCollectionBean> {
    final MaterialShopActivity activity;
    /**
     * True for a first-page request: the list is cleared and the cache rewritten before this page
     * is added.
     */
    final boolean refresh;

    MaterialShopListRequestListener(MaterialShopActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final void onListSuccess(int code, boolean complete, List<MaterialCollectionBean> list) {
        activity.loading = false;
        activity.stopRefreshing();
        // Any other code leaves the list and the cache as they were.
        if (code == 200) {
            if (refresh) {
                activity.materials.clear();
                // The cache gets a copy of this first page alone, never of later pages.
                CacheManager.saveMaterialCollectionList(new ArrayList<>(list));
            }
            activity.materials.addAll(list);
            // Redrawn from the whole accumulated materials list, not just this page.
            activity.updateList(activity.materials);
            if (complete) {
                activity.listView.showNoMoreFooter();
            } else {
                activity.listView.hideNoMoreFooter();
            }
        }
    }

    @Override
    public final void onFailure(int code, String message) {
        activity.loading = false;
        activity.stopRefreshing();
    }

    @Override
    public final void onException(Exception exception) {
        activity.loading = false;
        activity.stopRefreshing();
    }

    @Override
    public final void onSuccess(int code, boolean complete, MaterialCollectionBean data) {
    }
}
