package com.youku.meidian.activity;

/**
 * Renders the effect video in the background.
 */
final class MixVideoInitTask extends org.a.a.c_2 {

    final MixVideoActivity_ activity;

    MixVideoInitTask(MixVideoActivity_ activity, String id, String serial) {
        super(id, serial);
        this.activity = activity;
    }

    @Override
    public final void a() {
        try {
            activity.superRenderEffectVideo();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
