/*
 * Background thread that turns on the list's refreshing indicator and then requests materials
 * through MaterialManagerActivity.requestMaterials.
 */
package com.youku.meidian.activity;

final class MaterialLoadThread extends Thread {
    final MaterialManagerActivity activity;

    MaterialLoadThread(MaterialManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        activity.listView.setRefreshing(true);
        MaterialManagerActivity.requestMaterials(activity);
    }
}
