// Facade: hands on to Universal Image Loader 1.9.5's DisplayImageOptions.Builder.
package com.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class e_2 {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    public e_2 a() {
        builder.resetViewBeforeLoading(true);
        return this;
    }

    public e_2 c() {
        builder.cacheInMemory(true);
        return this;
    }

    public e_2 e() {
        builder.cacheOnDisk(true);
        return this;
    }

    public e_2 a(Bitmap.Config config) {
        builder.bitmapConfig(config);
        return this;
    }

    public e_2 d(ImageScaleType type) {
        builder.imageScaleType(type);
        return this;
    }

    public d_2 h() {
        return new d_2(builder.build());
    }
}
