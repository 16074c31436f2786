/*
 * Runnable wrapper that calls MaterialManagerActivity_.superShowEmptyView on the held activity, so
 * it can be posted and run later.
 */
package com.youku.meidian.activity;

final class MaterialClearRunnable implements Runnable {
    final MaterialManagerActivity_ activity;

    MaterialClearRunnable(MaterialManagerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 在UI线程上执行父类的实现
        MaterialManagerActivity_.superShowEmptyView(activity);
    }
}
