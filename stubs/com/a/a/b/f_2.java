// Facade: hands on to Universal Image Loader 1.9.5's ImageLoader, the one loader behind every name.
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;

public class f_2 {
    private static final f_2 instance = new f_2();

    public final ImageLoader loader = ImageLoader.getInstance();

    protected f_2() {
    }

    public static f_2 a() {
        return instance;
    }

    public void a(String uri, ImageView view) {
        loader.displayImage(uri, view);
    }

    public void a(String uri, ImageView view, d_2 options) {
        loader.displayImage(uri, view, options.options);
    }

    public MemoryCache b() {
        return loader.getMemoryCache();
    }
}
