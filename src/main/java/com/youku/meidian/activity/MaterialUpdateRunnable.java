/*
 * Runnable wrapper that calls MaterialManagerActivity_.superShowLoadingView on the held activity,
 * so it can be posted and run later.
 */
package com.youku.meidian.activity;

final class MaterialUpdateRunnable implements Runnable {
    final MaterialManagerActivity_ activity;

    MaterialUpdateRunnable(MaterialManagerActivity_ activity) {
        this.activity = activity;
    }

    public final void run() {
        // 在UI线程上执行父类的实现
        MaterialManagerActivity_.superShowLoadingView(activity);
    }
}
