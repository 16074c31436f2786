package com.youku.meidian.activity;

/**
 * Wraps setHeaderBackground so it can be posted as a Runnable.
 */
final class MaterialShopLoadRunnable implements Runnable {
    final MaterialShopActivity_ activity;

    MaterialShopLoadRunnable(MaterialShopActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 在UI线程上执行父类的实现
        activity.superSetHeaderBackground();
    }
}
