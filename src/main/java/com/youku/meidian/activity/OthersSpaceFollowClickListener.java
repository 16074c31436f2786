package com.youku.meidian.activity;

import android.view.View;

import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;

/**
 * Confirm button of the "delete friend" dialog: ends the friendship with the space's owner.
 */
final class OthersSpaceFollowClickListener implements View.OnClickListener {
    final OthersSpaceActivity activity;

    OthersSpaceFollowClickListener(OthersSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RequestParams params = new RequestParams();
        params.putString("friend_uid", activity.spaceFragment.getTargetUid());
        MeidianApi.getClient().deleteFriend(params, new SpaceRefreshListener(this));
    }
}
