/*
 * Builder that passes a Context and LocalVideoBucketActivity_.class to its a_2 superclass
 * constructor and adds nothing else.
 */
package com.youku.meidian.activity;

import android.content.Context;

import org.a.a.a.a_2;

public final class LocalVideoBucketIntentBuilder extends a_2<LocalVideoBucketIntentBuilder> {

    public LocalVideoBucketIntentBuilder(Context context) {
        super(context, LocalVideoBucketActivity_.class);
    }
}
