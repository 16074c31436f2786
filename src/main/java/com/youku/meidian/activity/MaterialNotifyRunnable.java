/*
 * Runnable wrapper that calls MaterialManagerActivity_.superShowNetworkError on the held activity,
 * so it can be posted and run later.
 */
package com.youku.meidian.activity;

final class MaterialNotifyRunnable implements Runnable {
    final MaterialManagerActivity_ activity;

    MaterialNotifyRunnable(MaterialManagerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 在UI线程上执行父类的实现
        MaterialManagerActivity_.superShowNetworkError(activity);
    }
}
