package com.youku.meidian.activity;

/**
 * Wraps refreshData so it can be posted as a Runnable.
 */
final class MaterialShopSyncRunnable implements Runnable {
    final MaterialShopActivity_ activity;

    MaterialShopSyncRunnable(MaterialShopActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 在UI线程上执行父类的实现
        activity.superRefreshData();
    }
}
