/*
 * Builder that passes a Context and LocalVideoItemActivity_.class to its a_2 superclass
 * constructor and adds nothing else.
 */
package com.youku.meidian.activity;

import android.content.Context;

import org.a.a.a.a_2;

public final class LocalVideoItemIntentBuilder extends a_2<LocalVideoItemIntentBuilder> {

    public LocalVideoItemIntentBuilder(Context context) {
        super(context, LocalVideoItemActivity_.class);
    }
}
