package com.youku.meidian.config;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.youku.meidian.util.ThumbnailLoader;

/**
 * Display options of the image loader for each kind of picture.
 */
public final class ImageOptions {
    /** The app's display options (ThumbnailLoader's): memory and disk cache, RGB_565, sampled to the view. */
    private static DisplayImageOptions build() {
        return ThumbnailLoader.displayOptions;
    }

    public static DisplayImageOptions avatarOptions() {
        return build();
    }

    public static DisplayImageOptions commentAvatarOptions() {
        return build();
    }

    public static DisplayImageOptions coverOptions() {
        return build();
    }

    public static DisplayImageOptions collectionCoverOptions() {
        return build();
    }

    public static DisplayImageOptions localCoverOptions() {
        return build();
    }

    public static DisplayImageOptions mediaIconOptions() {
        return build();
    }

    public static DisplayImageOptions defaultOptions() {
        return build();
    }

    public static DisplayImageOptions getDisplayOptions() {
        return build();
    }
}
