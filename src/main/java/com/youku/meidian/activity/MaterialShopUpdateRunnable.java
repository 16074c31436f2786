package com.youku.meidian.activity;

/**
 * Wraps loadCachedData so it can be posted as a Runnable.
 */
final class MaterialShopUpdateRunnable implements Runnable {
    final MaterialShopActivity_ activity;

    MaterialShopUpdateRunnable(MaterialShopActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 在UI线程上执行父类的实现
        activity.superLoadCachedData();
    }
}
