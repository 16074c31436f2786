/*
 * Intent builder targeting VideoShareThumbActivity_, passing the context and that class to its
 * superclass.
 */
package com.youku.meidian.activity;

import android.content.Context;

import org.a.a.a.a_2;

public final class VideoShareThumbIntentBuilder extends
        a_2<VideoShareThumbIntentBuilder> {

    public VideoShareThumbIntentBuilder(Context context) {
        super(context, VideoShareThumbActivity_.class);
    }
}
