// Facade: hands on to Universal Image Loader 1.9.5's MemoryCacheUtils.
package com.a.a.c;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

public class f {
    public static List<Bitmap> a(String uri, MemoryCache cache) {
        return MemoryCacheUtils.findCachedBitmapsForImageUri(uri, cache);
    }
}
