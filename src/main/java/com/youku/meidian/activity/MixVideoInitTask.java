/*
 * Executor task whose execute runs the base render of the effect video on its MixVideoActivity_.
 */
package com.youku.meidian.activity;

/**
 * Renders the effect video in the background.
 */
final class MixVideoInitTask extends org.androidannotations.api.BackgroundExecutor.Task {

    final MixVideoActivity_ activity;

    MixVideoInitTask(MixVideoActivity_ activity, String id, String serial) {
        super(id, 0, serial);
        this.activity = activity;
    }

    @Override
    public final void execute() {
        try {
            activity.superRenderEffectVideo();
        } catch (Throwable e) {
            // Any throwable goes to the default uncaught handler, so a failed render is reported
            // rather than lost in the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
