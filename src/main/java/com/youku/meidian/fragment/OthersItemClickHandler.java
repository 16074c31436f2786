/*
 * Item-click listener that hands the clicked position to the fragment's openFollower as is, with
 * no header offset subtracted.
 */
package com.youku.meidian.fragment;

import android.view.View;
import android.widget.AdapterView;

final class OthersItemClickHandler
    implements android.widget.AdapterView.OnItemClickListener
{

    OthersItemClickHandler(MySpaceFragment myspacefragment)
    {
        fragment = myspacefragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        fragment.openFollower(i);
    }

    final MySpaceFragment fragment;
}
