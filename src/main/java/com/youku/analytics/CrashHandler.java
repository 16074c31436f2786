package com.youku.analytics;

import android.content.Context;

import com.youku.analytics.core.ErrorCallback;
import com.youku.analytics.core.Logger2;

/**
 * the crash handler for uncaught exceptions.
 * 
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * the context.
     */
    private Context context;

    /**
     * the prior handler before switch.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * the reporter for notice.
     */
    private ErrorCallback reporter;

    /**
     * creates the handler and keeps the prior handler.
     */
    public CrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public final void uncaughtException(final Thread thread,
            final Throwable exception) {
        if (exception == null) {
            Logger2.error("Exception is null in handleException");
        } else if (reporter != null) {
            reporter.onError(context, exception);
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, exception);
        }
    }
}
