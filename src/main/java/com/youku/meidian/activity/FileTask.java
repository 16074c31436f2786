/*
 * Background task for the AndroidAnnotations BackgroundExecutor that calls superSpliceVideos on
 * the held activity with filePath. Its two strings and a 0 go to the Task constructor.
 */
package com.youku.meidian.activity;

final class FileTask extends org.androidannotations.api.BackgroundExecutor.Task {

    final CameraActivity_ activity;
    final String filePath;

    FileTask(CameraActivity_ activity, String string, String prefix, String filePath) {
        super(string, 0, prefix);
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public final void execute() {
        try {
            activity.superSpliceVideos(filePath);
        } catch (Throwable e) {
            // Any Throwable is handed to the default uncaught-exception handler rather than
            // propagating out of execute.
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), e);
        }
    }

}
