package com.youku.meidian.config;

import android.graphics.Bitmap;

import com.a.a.b.d_2;
import com.a.a.b.e_2;

/**
 * Display options of the image loader for each kind of picture.
 */
public final class ImageOptions {
    private static d_2 options;

    private static d_2 build() {
        if (options == null) {
            // Memory and disk cache, RGB_565, sampled down to the view size.
            options = new e_2().a().c().e().a(Bitmap.Config.RGB_565).d(com.a.a.b.a.e.d).h();
        }
        return options;
    }

    public static d_2 avatarOptions() {
        return build();
    }

    public static d_2 commentAvatarOptions() {
        return build();
    }

    public static d_2 coverOptions() {
        return build();
    }

    public static d_2 collectionCoverOptions() {
        return build();
    }

    public static d_2 localCoverOptions() {
        return build();
    }

    public static d_2 mediaIconOptions() {
        return build();
    }

    public static d_2 defaultOptions() {
        return build();
    }

    public static d_2 getDisplayOptions() {
        return build();
    }
}
