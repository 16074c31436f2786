/*
 * Holds the view references for one sidebar tab row. TabAdapter.getView fills them once and stores
 * the holder as the row's view tag.
 */
package com.youku.meidian.material;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class TabViewHolder {
    ImageView icon;
    FrameLayout badge;
    RelativeLayout container;
    TextView title;
    TextView count;
    final TabAdapter owner;

    TabViewHolder(TabAdapter tabAdapter) {
        this.owner = tabAdapter;
    }
}
