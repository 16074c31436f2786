/*
 * Intent builder whose target is VideoShareActivity_, passing the context and that class to its
 * superclass.
 */
package com.youku.meidian.activity;

import android.content.Context;

import org.a.a.a.a_2;

public final class VideoShareActivityIntentBuilder extends a_2<VideoShareActivityIntentBuilder> {

    public VideoShareActivityIntentBuilder(Context context) {
        super(context, VideoShareActivity_.class);
    }
}
