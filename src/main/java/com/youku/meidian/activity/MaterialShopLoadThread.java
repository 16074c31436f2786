/*
 * Thread that starts a full reload of the shop list.
 */
package com.youku.meidian.activity;

final class MaterialShopLoadThread extends Thread {
    final MaterialShopActivity activity;

    MaterialShopLoadThread(MaterialShopActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the refreshing indicator, then requests the first page.
     */
    @Override
    public final void run() {
        super.run();
        activity.listView.setRefreshing(true);
        // Cursor reset to 0 so fetchMaterials(true) asks for the first page.
        activity.lastId = 0;
        activity.fetchMaterials(true);
    }
}
