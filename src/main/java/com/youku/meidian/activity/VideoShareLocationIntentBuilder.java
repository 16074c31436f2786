/*
 * Intent builder targeting VideoShareLocationActivity_, handing the context and that class to its
 * superclass.
 */
package com.youku.meidian.activity;

import android.content.Context;

import org.a.a.a.a_2;

public final class VideoShareLocationIntentBuilder extends
        a_2<VideoShareLocationIntentBuilder> {

    public VideoShareLocationIntentBuilder(Context context) {
        super(context, VideoShareLocationActivity_.class);
    }
}
