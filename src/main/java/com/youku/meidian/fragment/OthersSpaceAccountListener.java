/*
 * Boolean callback that stores its result in the fragment's footerAdded flag before redrawing, so
 * showUserInfo sees the new value.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.listener.BooleanCallback;

final class OthersSpaceAccountListener
    implements BooleanCallback
{

    OthersSpaceAccountListener(OthersSpaceFragment othersspacefragment)
    {
        fragment = othersspacefragment;
    }

    @Override
    public final void onResult(boolean flag)
    {
        fragment.footerAdded = flag;
        fragment.showUserInfo();
    }

    final OthersSpaceFragment fragment;
}
