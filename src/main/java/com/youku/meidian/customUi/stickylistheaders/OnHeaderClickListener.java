package com.youku.meidian.customUi.stickylistheaders;

import android.view.View;

/**
 * A tap on a section header, with the header view and its header id.
 */
public interface OnHeaderClickListener {

    void onHeaderClick(View header, long headerId);
}
