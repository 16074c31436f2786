// Facade: Universal Image Loader 1.9.5's ImageLoader under this name, the same loader as com.a.a.b.f_2.
package com.image.loading.core;

import com.a.a.b.f_2;

public class ImageFetcher extends f_2 {
    private static final ImageFetcher instance = new ImageFetcher();

    public static ImageFetcher getInstance() {
        return instance;
    }
}
