package com.youku.meidian.fragment;

import com.umeng.a.b_2;
import com.youku.meidian.account.ShareCallback;
import com.youku.meidian.wxapi.ShareHelper;

/**
 * Only the two WeChat targets act. The other callbacks are empty.
 */
final class ShareListener implements ShareCallback {

    final FindFriendFragment fragment;

    ShareListener(FindFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareToQq() {

    }

    @Override
    public void onShareToQzone() {

    }

    @Override
    public void onShareToWechat() {
        // 微信好友
        boolean isWeChat = true;
        // true shares to a friend and false to moments. Both then call b_2.a with the same "7-4".
        ShareHelper.shareAppPromotion(this.fragment.getActivity(), isWeChat);
        b_2.a(this.fragment.getActivity(), "7-4");
    }

    @Override
    public void onShareToMoments() {
        // 微信朋友圈
        boolean isWeChat = false;
        ShareHelper.shareAppPromotion(this.fragment.getActivity(), isWeChat);
        b_2.a(this.fragment.getActivity(), "7-4");
    }

    @Override
    public void onShareDismissed() {

    }

    @Override
    public boolean shouldShowShare() {
        return false;
    }
}
