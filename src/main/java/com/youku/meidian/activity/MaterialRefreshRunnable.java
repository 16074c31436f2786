/*
 * Runnable wrapper that calls MaterialManagerActivity_.superHideEmptyView on the held activity, so
 * it can be posted and run later.
 */
package com.youku.meidian.activity;

final class MaterialRefreshRunnable implements Runnable {
    final MaterialManagerActivity_ activity;

    MaterialRefreshRunnable(MaterialManagerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 在UI线程上执行父类的实现
        MaterialManagerActivity_.superHideEmptyView(activity);
    }
}
