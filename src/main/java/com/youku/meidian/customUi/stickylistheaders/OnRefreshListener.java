package com.youku.meidian.customUi.stickylistheaders;

/**
 * Pull-to-refresh callback of a sticky list.
 */
public interface OnRefreshListener {

    void onRefresh();
}
