package com.youku.meidian.config;

import com.a.a.b.d_2;
import com.youku.meidian.util.ThumbnailLoader;

/**
 * Display options of the image loader for each kind of picture.
 */
public final class ImageOptions {
    /** The app's display options (ThumbnailLoader's): memory and disk cache, RGB_565, sampled to the view. */
    private static d_2 build() {
        return ThumbnailLoader.displayOptions;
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
