package com.youku.meidian.activity;

final class FileTask extends org.a.a.c_2 {

    final CameraActivity_ activity;
    final String filePath;

    FileTask(CameraActivity_ activity, String string, String prefix, String filePath) {
        super(string, prefix);
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public final void a() {
        // Any Throwable from splicing is passed to the default uncaught handler rather than
        // swallowed here.
        try {
            activity.superSpliceVideos(filePath);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), e);
        }
    }

}
