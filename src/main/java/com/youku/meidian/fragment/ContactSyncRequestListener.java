/*
 * Request callback for the contact upload started by ContactSyncRunnable, reaching the fragment
 * through two outer links. Success reloads the friend list through loadFriends. A failure or an
 * exception only hides the loading view, and list results are ignored.
 */
package com.youku.meidian.fragment;

import android.view.View;
import com.youku.meidian.bean.BaseBean;

import com.youku.meidian.api.RequestListener;

import java.util.List;

final class ContactSyncRequestListener extends RequestListener<BaseBean> {

    final ContactSyncRunnable outer;

    ContactSyncRequestListener(ContactSyncRunnable contactSyncRunnable) {
        this.outer = contactSyncRunnable;
    }

    @Override
    public void onFailure(int what, String error) {
        this.outer.outer.fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int what, boolean complete, BaseBean data) {
        this.outer.outer.fragment.loadFriends();
    }

    @Override
    public void onListSuccess(int what, boolean complete, List data) {
    }

    @Override
    public void onException(Exception e) {
        this.outer.outer.fragment.loadingView.setVisibility(View.GONE);
    }
}
