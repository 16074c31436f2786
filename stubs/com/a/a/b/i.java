// Facade: hands on to Universal Image Loader 1.9.5's ImageLoaderConfiguration.Builder.
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class i {
    private final ImageLoaderConfiguration.Builder builder;

    public i(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    /** The caller lost the value: the library's documented sample priority. */
    public i a() {
        builder.threadPriority(Thread.NORM_PRIORITY - 2);
        return this;
    }

    public i b() {
        builder.denyCacheImageMultipleSizesInMemory();
        return this;
    }

    public i a(FileNameGenerator generator) {
        builder.diskCacheFileNameGenerator(generator);
        return this;
    }

    /** The caller lost the value: the library's documented sample size, 50 MiB. */
    public i c() {
        builder.diskCacheSize(50 * 1024 * 1024);
        return this;
    }

    public i a(QueueProcessingType type) {
        builder.tasksProcessingOrder(type);
        return this;
    }

    public g_2 d() {
        return new g_2(builder.build());
    }
}
