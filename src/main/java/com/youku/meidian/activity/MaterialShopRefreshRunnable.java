package com.youku.meidian.activity;

/**
 * Wraps stopRefreshing so it can be posted as a Runnable.
 */
final class MaterialShopRefreshRunnable implements Runnable {
    final MaterialShopActivity_ activity;

    MaterialShopRefreshRunnable(MaterialShopActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 在UI线程上执行父类的实现
        activity.superStopRefreshing();
    }
}
