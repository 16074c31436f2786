/*
 * Executor task holding one effect; execute runs the base preview of that effect on its
 * MixVideoActivity_.
 */
package com.youku.meidian.activity;

import com.youku.meidian.greendao.effect.Effect;

/**
 * Runs the effect preview loop in the background.
 */
final class MixVideoMaterialTask extends org.androidannotations.api.BackgroundExecutor.Task {

    final MixVideoActivity_ activity;
    final Effect effect;

    MixVideoMaterialTask(MixVideoActivity_ activity, String id, String serial, Effect effect) {
        super(id, 0, serial);
        this.activity = activity;
        // Fixed at construction, so the task previews the effect chosen when it was queued.
        this.effect = effect;
    }

    @Override
    public final void execute() {
        try {
            activity.superPreviewEffect(effect);
        } catch (Throwable e) {
            // Throwables go to the default uncaught handler instead of ending silently in the
            // executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
