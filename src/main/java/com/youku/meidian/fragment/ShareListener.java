/*
 * Option-menu listener for sharing an app promotion. The first option shares with the WeChat flag
 * set and the second with it cleared; each also passes the activity and "7-4" to b_2.a.
 */
package com.youku.meidian.fragment;

import com.umeng.a.b_2;
import com.youku.meidian.account.OptionListener;
import com.youku.meidian.wxapi.ShareHelper;

final class ShareListener implements OptionListener {

    final FindFriendFragment fragment;

    ShareListener(FindFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onThirdOption() {

    }

    @Override
    public void onFourthOption() {

    }

    @Override
    public void onFirstOption() {
        // 微信好友
        boolean isWeChat = true;
        ShareHelper.shareAppPromotion(this.fragment.getActivity(), isWeChat);
        b_2.a(this.fragment.getActivity(), "7-4");
    }

    @Override
    public void onSecondOption() {
        // 微信朋友圈
        boolean isWeChat = false;
        ShareHelper.shareAppPromotion(this.fragment.getActivity(), isWeChat);
        b_2.a(this.fragment.getActivity(), "7-4");
    }

    @Override
    public void onSixthOption() {

    }

    @Override
    public boolean onFifthOption() {
        // The fifth option returns false, and the other unused options do nothing.
        return false;
    }
}
